package unnamed;

/** A continuation: the step that receives the result when it resumes. */
public abstract class Continuation {
    public final Continuation completion;

    public Continuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object resumeWith(Object result);
}
