package unnamed;

public class RefreshTimeout {
}
