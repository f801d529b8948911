package unnamed;

import android.view.View;

/** The view whose system-bar appearance or visibility a controller changes. */
public class InsetsTarget {
    public final View view;

    public InsetsTarget(View view) {
        this.view = view;
    }
}
