package unnamed;

/** A waiter that can be resumed, tried and cancelled. */
public interface Resumable {
    void onCancellation(QueueSegment segment, int index);

    ExecutionContext getContext();

    void resume(Object value);

    void resumeOnce(Object value, CancelCallback cancelCallback);

    ResumeToken tryResume(Object value, CancelCallback cancelCallback);

    void completeResume(Object value);
}
