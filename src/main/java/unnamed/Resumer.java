/*
 * A waiter keeps the value it is resumed with in result, and onCancellation records the queue slot
 * it sits in. dispatchResume and completeResume both end in resume, while tryResume only records
 * onCancel.
 */
package unnamed;

/** A suspended waiter: resumes once with a value and runs its action on cancellation. */
public class Resumer {
    public ExecutionContext context;
    public int id;
    public Object result;
    public ResumeAction onCancel;
    public QueueSegment segment;
    public int index;

    public void onCancellation(QueueSegment segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    public void resume(Object value) {
        result = value;
    }

    public void dispatchResume(Object value, int mode, ResumeAction onCancel) {
        this.onCancel = onCancel;
        resume(value);
    }

    public ResumeToken tryResume(EmptyValue value, ResumeAction onCancel) {
        // A non-null result means the waiter was already resumed, so the try fails with null.
        if (result != null) return null;
        this.onCancel = onCancel;
        return new ResumeToken();
    }

    public void completeResume(Object token) {
        resume(token);
    }
}
