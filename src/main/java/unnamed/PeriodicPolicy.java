package unnamed;

public class PeriodicPolicy {
}
