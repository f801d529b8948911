/*
 * Wraps a Resumer for a waiter on a SuspendLock. Most calls pass straight to the delegate, but
 * resuming the waiter also clears SuspendLock.STATE for the owning lock.
 */
package unnamed;

public final class LockResumer implements Resumable, Marker {
    public final Resumer delegate;
    public final SuspendLock owner;

    public LockResumer(SuspendLock suspendLock, Resumer resumer) {
        this.owner = suspendLock;
        this.delegate = resumer;
    }

    @Override
    public final void onCancellation(QueueSegment segment, int index) {
        this.delegate.onCancellation(segment, index);
    }

    @Override
    public final ExecutionContext getContext() {
        return this.delegate.context;
    }

    @Override
    public final void resume(Object obj) {
        this.delegate.resume(obj);
    }

    @Override
    public final void resumeOnce(Object obj, CancelCallback cancelCallback) {
        // STATE is reset before dispatch. The resume carries EmptyValue and an UnlockAction for
        // this owner, so the obj argument is not used.
        SuspendLock.STATE.set(this.owner, null);
        this.delegate.dispatchResume(EmptyValue.INSTANCE, this.delegate.id, new ResumeAction(new UnlockAction(this.owner, this), (byte) 0));
    }

    @Override
    public final ResumeToken tryResume(Object obj, CancelCallback cancelCallback) {
        ResumeToken token = this.delegate.tryResume((EmptyValue) obj, new ResumeAction(this.owner, this));
        // STATE is cleared only when the delegate returned a token. A null token leaves the state
        // as it was.
        if (token != null) {
            SuspendLock.STATE.set(this.owner, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object obj) {
        this.delegate.completeResume(obj);
    }
}
