package unnamed;

import android.app.Dialog;
import android.view.View;

/** A prompt button: the first answer runs its action and closes the dialog. */
public class PromptButtonListener implements View.OnClickListener {
    private final PromptState state;
    private final Dialog dialog;
    private final ValueProvider action;

    public PromptButtonListener(PromptState state, Dialog dialog, ValueProvider action, byte kind) {
        this.state = state;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (state.handled) return;
        state.handled = true;
        dialog.dismiss();
        action.invoke();
    }
}
