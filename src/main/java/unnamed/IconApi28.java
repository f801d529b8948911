/*
 * Returns a platform Icon's resource package; any other object fails the cast.
 */
package unnamed;

import android.graphics.drawable.Icon;

public class IconApi28 {
    public static String getResPackage(Object icon) {
        return ((Icon) icon).getResPackage();
    }
}
