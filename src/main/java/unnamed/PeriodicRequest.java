package unnamed;

public class PeriodicRequest {
}
