package unnamed;

import android.view.View;

/**
 * The overlay's three reused tasks: kind 0 shows the overlay for the navigation still pending
 * after a second, kind 1 makes the overlay visible, kind 2 gives up after five seconds.
 */
public class NavigationTimeout implements Runnable {
    public final NavigationOverlay overlay;
    public final byte kind;

    public NavigationTimeout(NavigationOverlay overlay, byte kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        NavigationOverlay overlay = this.overlay;
        switch (kind) {
            case 0: {
                String url = overlay.pendingTitle != null ? overlay.pendingTitle : overlay.pendingUrl;
                if (url != null && !overlay.disabled) overlay.updateState(url);
                return;
            }
            case 1:
                if (overlay.disabled) return;
                overlay.view.animate().cancel();
                overlay.view.setAlpha(1f);
                overlay.view.setVisibility(View.VISIBLE);
                overlay.dotsLoading.running = true;
                overlay.dotsLoading.refresh();
                return;
            default:
                overlay.hideView(true, true);
        }
    }
}
