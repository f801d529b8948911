package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

/**
 * Either wraps an input method's content (source, with a kind byte) or builds a ContentInfoCompat
 * from a clip and its flags.
 */
public class ContentBuilder {
    public final Object source;
    public final ContentInfoCompat.Builder builder;

    public ContentBuilder(Object source, byte kind) {
        this.source = source;
        this.builder = null;
    }

    public ContentBuilder(ClipData clip, int flags) {
        this.source = null;
        this.builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD).setFlags(flags);
    }

    public void setLinkUri(Uri uri) {
        builder.setLinkUri(uri);
    }

    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    public ContentInfoCompat build() {
        return builder.build();
    }
}
