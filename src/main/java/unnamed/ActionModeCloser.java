/*
 * Animation listener for an ActionBarContextView: unless cancelFinish has set suppressed,
 * onFinished drops its animation listener and sets the visibility to mode; showAnimation shows it
 * and clears suppressed again.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCloser implements ViewAnimationListener {
    public final ActionBarContextView contextView;
    public byte mode;
    public boolean suppressed;

    public ActionModeCloser(ActionBarContextView contextView) {
        this.contextView = contextView;
        suppressed = false;
    }

    @Override
    public final void onFinished() {
        if (suppressed) return;

        contextView.animate().setListener(null);
        contextView.setVisibility(mode);
    }

    @Override
    public final void cancelFinish() {
        suppressed = true;
    }

    @Override
    public final void showAnimation() {
        contextView.setVisibility(ActionBarContextView.VISIBLE);
        suppressed = false;
    }
}
