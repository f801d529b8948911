/*
 * Passes 0 to the ResultBase constructor and prints as SUCCESS.
 */
package unnamed;

public final class SuccessResult extends ResultBase {

    @Override
    public final String toString() {
        return "SUCCESS";
    }

    public SuccessResult() {
        super(0);
    }
}
