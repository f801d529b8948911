package unnamed;

import android.view.View;

/** Runs a menu row's action, if the row is enabled. */
public class RowClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final Action action;

    public RowClickListener(boolean enabled, Action action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (enabled) action.run();
    }
}
