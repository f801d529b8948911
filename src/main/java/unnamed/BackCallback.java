/*
 * Holds two Parameters and two Actions, but onBackInvoked reads only onBack.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/** Back callback that runs its first action when back is invoked. */
public class BackCallback implements OnBackInvokedCallback {
    public final Parameters query;
    public final Parameters block;
    public final Action onBack;
    public final Action onCancel;

    /**
     * onBack must be non-null, because onBackInvoked calls it without a check.
     */
    public BackCallback(Parameters query, Parameters block, Action onBack, Action onCancel) {
        this.query = query;
        this.block = block;
        this.onBack = onBack;
        this.onCancel = onCancel;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
