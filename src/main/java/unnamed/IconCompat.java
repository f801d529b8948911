package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Parcelable;

/**
 * An icon for a notification, held the way the notification code reads it: a is the type (1 a
 * bitmap in b, 2 a resource named by b and id e, 3 bytes in b from offset e for length f, 4 and 6
 * a URI string in b, 5 an adaptive bitmap in b, -1 a platform Icon in b), g and h the tint, j the
 * resource package.
 */
public class IconCompat {
    /** The tint mode that means "leave the tint alone". */
    public static final PorterDuff.Mode k = PorterDuff.Mode.SRC_IN;
    public int a = -1;
    public Object b;
    public byte[] c;
    public Parcelable d;
    public int e;
    public int f;
    public ColorStateList g;
    public PorterDuff.Mode h = k;
    public String i;
    public String j;

    /** An adaptive bitmap for releases without adaptive icons: the middle two thirds of it. */
    public static Bitmap a(Bitmap bitmap) {
        int size = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.6666667f);
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        return Bitmap.createBitmap(bitmap, left, top, size, size);
    }

    /** The URI of a type 4 or 6 icon. */
    public Uri b() {
        return Uri.parse((String) b);
    }
}
