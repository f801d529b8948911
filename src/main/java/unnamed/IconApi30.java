/*
 * Builds an adaptive platform Icon whose bitmap is loaded from a content URI.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

public class IconApi30 {
    public static Icon createAdaptiveIconFromUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
