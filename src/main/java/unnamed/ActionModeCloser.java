/*
 * Animation listener for an ActionBarContextView: unless cancelFinish has set suppressed,
 * onFinished clears its g field and calls its static b with mode; showAnimation calls static a and
 * clears suppressed again.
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

        contextView.g = null;
        ActionBarContextView.b(contextView, mode);
    }

    @Override
    public final void cancelFinish() {
        suppressed = true;
    }

    @Override
    public final void showAnimation() {
        ActionBarContextView.a(contextView);
        suppressed = false;
    }
}
