/*
 * Holds the state kept between calls to InnerDelegate.process: on resume it stores the input,
 * flags the label and calls process again with itself.
 */
package unnamed;

import java.io.Serializable;

public final class ContinuationState extends Continuation {
    public int label;
    public boolean started;
    public final InnerDelegate owner;
    public Object input;
    public Object result;
    public Serializable argument;

    public ContinuationState(InnerDelegate innerDelegate, Continuation completion) {
        super(completion);
        this.owner = innerDelegate;
    }

    @Override // unnamed.Continuation
    public final Object resumeWith(Object obj) {
        this.input = obj;
        // The sign bit of label marks that this state is being resumed
        this.label |= Integer.MIN_VALUE;
        // Whatever process returns becomes the result of this resume.
        return this.owner.process(null, null, this);
    }
}
