/*
 * A result's state: whether it is settled, a settled copy, and whether it failed.
 */
package unnamed;

public interface ResultState {
    boolean isSettled();

    ResultState asSettled();

    boolean isFailure();
}
