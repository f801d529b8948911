package unnamed;

import android.content.DialogInterface;

/** Back or an outside tap counts as "later", unless a button already answered. */
public class PromptCancelListener implements DialogInterface.OnCancelListener {
    private final PromptState state;
    private final ValueProvider action;

    public PromptCancelListener(PromptState state, ValueProvider action) {
        this.state = state;
        this.action = action;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (state.handled) return;
        state.handled = true;
        action.invoke();
    }
}
