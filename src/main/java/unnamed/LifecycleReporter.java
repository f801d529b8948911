package unnamed;

/** Counts activities that reached the created state, for whoever reads it first. */
public class LifecycleReporter {
    public static int state;
}
