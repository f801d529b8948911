/*
 * Turns default-network callbacks into online-state changes on the activity. The shared
 * networkAvailable flag, the notice and the reconnect change only when that state actually flips.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import com.soldano.app.MainActivity;

/** Default-network callback: shows the online/offline notice and reconnects when the network returns. */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    private final MainActivity activity;

    public NetworkMonitor(MainActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        // The change is posted to the UI thread, so the activity's fields are read and written
        // only there.
        activity.runOnUiThread(() -> changed(true));
    }

    @Override
    public void onLost(Network network) {
        activity.runOnUiThread(() -> changed(false));
    }

    private void changed(boolean available) {
        if (activity.destroyed) return;
        // A network reported as available still counts as offline if the activity's own isOnline
        // check says otherwise.
        boolean online = available && activity.isOnline();
        // A repeat of the current state returns here, so the notice and the reconnect run once per
        // change.
        if (online == activity.networkAvailable) return;
        activity.networkAvailable = online;
        activity.updateConnectionNotice(online, false);
        if (online) activity.reconnectIfOnline();
    }
}
