package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Window;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Controls the system bars of a window for one target view: applyBars gives the shell its dark
 * bars with light icons, enter hides the bars for fullscreen video and update lets a swipe show
 * them for a moment. The static open hands a link to another app.
 */
public class ExternalLinkOpener {
    public final Window window;
    public final InsetsTarget target;
    public final byte kind;

    public ExternalLinkOpener(Window window, InsetsTarget target, byte kind) {
        this.window = window;
        this.target = target;
        this.kind = kind;
    }

    public WindowInsetsControllerCompat controller() {
        return WindowCompat.getInsetsController(window, target.view);
    }

    public void applyBars() {
        int color = Color.TRANSPARENT;
        if (kind == 0) {
            color = target.view.getContext().getColor(com.soldano.app.R.color.monox_shell_background);
        }
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
        WindowInsetsControllerCompat controller = controller();
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
    }

    public void enter() {
        controller().hide(WindowInsetsCompat.Type.systemBars());
    }

    public void update() {
        controller().setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /** Shows the bars again after fullscreen. */
    public void exit() {
        controller().show(WindowInsetsCompat.Type.systemBars());
    }

    /** Opens the link in whatever app handles it; with none, nothing happens. */
    public static void open(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
