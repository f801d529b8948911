/*
 * Each kind casts target and value to different types, so the kind given must match the objects
 * passed with it; any kind other than 4 or 5 falls through to the scroll restore.
 */
package unnamed;

import android.os.SystemClock;
import android.webkit.WebView;

/**
 * Main-thread follow-ups: kind 4 takes a fetched inbox (or its failure) to the drawer, kind 5 an
 * update check's result, kind 6 restores a page's saved scroll position.
 */
public class ViewPostAction implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public ViewPostAction(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                DrawerMenu menu = (DrawerMenu) target;
                menu.refreshing = false;
                // Any value that is not a FailureResult counts as a successful fetch.
                menu.inboxFailed = value instanceof FailureResult;
                // The refresh time advances only on success, so it keeps marking the last good
                // fetch.
                if (!menu.inboxFailed) menu.lastRefreshTime = SystemClock.elapsedRealtime();
                // Runs directly on this thread, after the flags above are set.
                new DrawerMenuTask(menu, (byte) 0).run();
                return;
            }
            case 5: {
                DrawerMenu menu = (DrawerMenu) target;
                menu.updateChecking = false;
                menu.updateChecked = true;
                menu.updateInfo = (UpdateInfo) value;
                // The about panel is redrawn only when it is open on a live menu; otherwise the
                // info is just stored.
                if (!menu.destroyed && menu.panelState == PanelState.ABOUT) menu.showAbout();
                return;
            }
            default: {
                // A scroll value that is not an Integer, null included, scrolls to the top; x
                // stays 0.
                Object scroll = ((ValuePair) value).second;
                ((WebView) target).scrollTo(0, scroll instanceof Integer ? (Integer) scroll : 0);
            }
        }
    }
}
