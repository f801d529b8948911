/*
 * Input-connection wrapper that offers content committed by an input method to the dispatcher
 * first. The wrapped connection receives it only when the dispatcher declines.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final WebEventDispatcher dispatcher;

    public ContentCommitConnection(InputConnection inputConnection, WebEventDispatcher webEventDispatcher) {
        // Passing false makes the wrapper immutable, so setTarget cannot later replace the wrapped
        // connection.
        super(inputConnection, false);
        this.dispatcher = webEventDispatcher;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        ContentBuilder contentInfo = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new ContentBuilder(new InputContentWrapper(inputContentInfo), (byte) 16);
        // If commitInputContent returns true, the wrapped connection never sees the content. A
        // false result, for example after a failed permission request, falls through to the
        // default handling.
        return this.dispatcher.commitInputContent(contentInfo, i, bundle) || super.commitContent(inputContentInfo, i, bundle);
    }
}
