/*
 * A ResultState that always reports itself as settled and not failed, and returns itself as its
 * settled form.
 */
package unnamed;

public final class ImmediateResult extends BaseResult implements ResultState {

    @Override
    public final boolean isSettled() {
        return true;
    }

    @Override
    public final ImmediateResult asSettled() {
        return this;
    }

    @Override
    public final boolean isFailure() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

}
