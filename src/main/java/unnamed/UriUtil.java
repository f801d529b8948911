/*
 * parse and toUri both call Uri.parse, which does not validate the text; concat joins three
 * strings.
 */
package unnamed;

import android.net.Uri;

public class UriUtil {
    public static Uri parse(String text) {
        return Uri.parse(text);
    }

    public static Uri toUri(String text) {
        return Uri.parse(text);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
