/*
 * Holds one WrappedDelegate and exposes it as a DelegateSource.
 */
package unnamed;

public final class DelegateHolder implements DelegateSource {
    public final WrappedDelegate delegate;

    public DelegateHolder(WrappedDelegate delegate) {
        this.delegate = delegate;
    }
}
