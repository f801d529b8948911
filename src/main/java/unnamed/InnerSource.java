package unnamed;

/** Resolves names to values and keeps the payload it resolves from. */
public class InnerSource {
    public Payload payload;

    public Object resolve(String name, Parameters parameters, RequestContext context) {
        return null;
    }
}
