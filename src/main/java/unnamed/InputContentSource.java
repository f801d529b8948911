package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content an input method offers: its URI, description and link, behind a read permission. */
public abstract class InputContentSource {
    public abstract void requestPermission();

    public abstract Object getInputContentInfo();

    public abstract Uri getContentUri();

    public abstract ClipDescription getDescription();

    public abstract Uri getLinkUri();
}
