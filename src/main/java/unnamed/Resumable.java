package unnamed;

/** A waiter that can be resumed, tried and cancelled. */
public interface Resumable {
    void onCancellation(QueueSegment segment, int index);

    ExecutionContext getContext();

    void resume(Object obj);

    void resumeOnce(Object obj, CancelCallback cancelCallback);

    ResumeToken tryResume(Object obj, CancelCallback cancelCallback);

    void completeResume(Object obj);
}
