package unnamed;

/** A continuation: the step that receives the result when it resumes. */
public abstract class Context2 {
    public final Context2 completion;

    public Context2(Context2 completion) {
        this.completion = completion;
    }

    public abstract Object resumeWith(Object result);
}
