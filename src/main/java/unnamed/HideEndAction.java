package unnamed;

import android.view.View;

/** Ends a fade-out, unless a newer hide or show has taken over. */
public class HideEndAction implements Runnable {
    public final NavigationOverlay overlay;
    public final long generation;

    public HideEndAction(NavigationOverlay overlay, long generation) {
        this.overlay = overlay;
        this.generation = generation;
    }

    @Override
    public void run() {
        if (overlay.hideGeneration != generation) return;
        overlay.view.setVisibility(View.GONE);
        overlay.view.setAlpha(1f);
    }
}
