package unnamed;

public class NetworkMonitor {
}
