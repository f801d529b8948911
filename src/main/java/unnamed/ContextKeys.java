package unnamed;

/** Keys of the elements in a TaskContext. */
public class ContextKeys {
    public static final Object JOB = new Object();
}
