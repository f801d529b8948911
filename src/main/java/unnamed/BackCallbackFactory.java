/*
 * Shared factory that rejects any null argument through getClass(), which throws
 * NullPointerException, before wrapping all four in a BackCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory instance = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(Parameters query, Parameters block, Action path, Action arg) {
        block.getClass();
        query.getClass();
        path.getClass();
        arg.getClass();
        return new BackCallback(query, block, path, arg);
    }
}
