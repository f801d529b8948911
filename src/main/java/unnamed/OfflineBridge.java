package unnamed;

public class OfflineBridge {
}
