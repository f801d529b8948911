package unnamed;

public class SwitchingRunnable {
}
