/*
 * A mutable holder. Callers assign clip and flags directly and set the link URI and extras through
 * setters. build then copies all four into a new ContentInfoCompat whose source is
 * SOURCE_INPUT_METHOD, so each call returns a fresh object.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

/** Builds a ContentInfoCompat from fields set one by one. */
public class ContentBuilderImpl {
    public ClipData clip;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    public void setLinkUri(Uri uri) {
        linkUri = uri;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).setFlags(flags).setLinkUri(linkUri).setExtras(extras).build();
    }
}
