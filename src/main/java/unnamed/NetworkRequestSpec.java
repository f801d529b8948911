package unnamed;

/** A specific network request a job needs, or none. */
public class NetworkRequestSpec {
    public final Object request;

    public NetworkRequestSpec(Object request) {
        this.request = request;
    }
}
