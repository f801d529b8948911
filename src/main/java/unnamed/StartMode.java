package unnamed;

public class StartMode {
}
