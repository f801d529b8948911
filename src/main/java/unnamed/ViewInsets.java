/*
 * Asks the framework to dispatch window insets to the view again, re-running its insets listeners.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;

public class ViewInsets {
    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
