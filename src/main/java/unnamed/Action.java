package unnamed;

/** A menu or back action. */
public interface Action extends Runnable {
}
