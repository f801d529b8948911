package unnamed;

import android.view.View;

/** The fullscreen container, as the target of the fullscreen bar controller. */
public class ImeController extends InsetsTarget {
    public ImeController(View view) {
        super(view);
    }
}
