/*
 * Implements InputContentSource by forwarding each call to a platform InputContentInfo.
 * getInputContentInfo returns that same object as a plain Object.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** InputContentSource over the platform's InputContentInfo. */
public class InputContentWrapper extends InputContentSource {
    public final InputContentInfo info;

    public InputContentWrapper(InputContentInfo info) {
        this.info = info;
    }

    @Override
    public void requestPermission() {
        // Asks the platform for the temporary read access to the content URI that comes with this
        // input content.
        info.requestPermission();
    }

    @Override
    public Object getInputContentInfo() {
        return info;
    }

    @Override
    public Uri getContentUri() {
        return info.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return info.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
