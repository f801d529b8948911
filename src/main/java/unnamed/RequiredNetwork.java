package unnamed;

import androidx.work.NetworkType;

/** The kind of network a job needs. */
public class RequiredNetwork {
    public static final RequiredNetwork CONNECTED = new RequiredNetwork(NetworkType.CONNECTED);
    public final NetworkType type;

    public RequiredNetwork(NetworkType type) {
        this.type = type;
    }
}
