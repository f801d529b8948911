package unnamed;

/** Resolves names to values and keeps the payload it resolves from. */
public class InnerDelegate {
    public Payload payload;

    public Object resolve(String name, Parameters parameters, RequestContext context) {
        return null;
    }

    public Object process(Object first, Object second, ContinuationState state) {
        return state.input;
    }
}
