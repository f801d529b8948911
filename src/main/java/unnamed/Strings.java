/*
 * Stateless helpers shared across the app, such as the origin set ShellUi builds and the URL check
 * VisualStateCallback makes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public class Strings {
    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; a null does not equal any non-null value.
        return first == null ? second == null : first.equals(second);
    }

    public static String readText(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int count;
        while ((count = reader.read(buffer)) >= 0) text.append(buffer, 0, count);
        return text.toString();
    }

    public static int coerceIn(int value, int min, int max) {
        // Clamps into [min, max]: coerceIn(15, 0, 10) gives 10 and coerceIn(-2, 0, 10) gives 0.
        return value < min ? min : Math.min(value, max);
    }

    public static long coerceIn(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static <T> Set<T> setOf(T element) {
        // Collections.singleton is immutable, so adding to the returned set throws.
        return Collections.singleton(element);
    }

    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A drawable that already holds a bitmap hands back that bitmap itself.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn onto a new ARGB bitmap at their intrinsic size; a size of 0 or
        // -1, as a colour drawable reports, becomes 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        // Bounds must match the bitmap, or the drawable would draw at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
