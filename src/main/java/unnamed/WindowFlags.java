package unnamed;

import android.view.Window;
import androidx.core.view.WindowCompat;

/** Lets the activity draw behind the system bars; the insets listener pads the content. */
public class WindowFlags {
    public static void applyApi35(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void applyApi30(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
