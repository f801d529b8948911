/*
 * A non-interruptible completion handler that resumes one stored continuation once, from its job's
 * current state.
 */
package unnamed;

public final class ResumeOnCompletion extends CompletionHandler {

    public final CancellableContinuation continuation;

    public ResumeOnCompletion(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isInterruptible() {
        return false;
    }

    @Override
    public final void resumeFromState(Throwable cause) {
        // A FailureState resumes the continuation with a failure built from its cause; any other
        // state resumes through RectListFactory.resultOf.
        Object state = getJob().getState();
        if (state instanceof FailureState) {
            FailureState failure = (FailureState) state;
            continuation.resume(
                    new FailureResult(failure.cause)
            );
        } else {
            continuation.resume(
                    RectListFactory.resultOf(state)
            );
        }
    }
}
