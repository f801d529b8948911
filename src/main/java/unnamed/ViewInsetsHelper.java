package unnamed;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ViewInsetsHelper {
    /** Keeps the view's content clear of the system bars, the display cutout and the keyboard. */
    public static void setInsetsListener(View view, PaddingInsets base) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());
            v.setPadding(base.left + bars.left, base.top + bars.top, base.right + bars.right, base.bottom + bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
