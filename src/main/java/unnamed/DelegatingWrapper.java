/*
 * Adapts one of two delegate types to both ValueProvider and Source, choosing by the kind byte
 * given at construction. Kind 0 casts the delegate to InnerDelegate, and any other value casts it
 * to InnerSource. provide() returns the chosen delegate's payload field, and resolve() forwards
 * its three arguments unchanged.
 */
package unnamed;

public final class DelegatingWrapper implements ValueProvider, Source {
    public final byte kind;
    public final Object delegate;

    /**
     * The delegate's type must match kind, or the casts in provide and resolve throw
     * ClassCastException.
     */
    public DelegatingWrapper(Object delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Payload provide() {
        byte kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((InnerDelegate) delegate).payload;
            default:
                return ((InnerSource) delegate).payload;
        }
    }

    @Override
    public final Object resolve(String name, Parameters parameters, RequestContext context) {
        byte kind = this.kind;
        Object delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((InnerDelegate) delegate).resolve(name, parameters, context);
            default:
                return ((InnerSource) delegate).resolve(name, parameters, context);
        }
    }
}
