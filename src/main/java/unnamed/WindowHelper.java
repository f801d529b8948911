package unnamed;

import android.view.Window;

public class WindowHelper {
    /** The bars keep the shell's own colour, without the system's contrast scrim. */
    public static void applyApi29(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
