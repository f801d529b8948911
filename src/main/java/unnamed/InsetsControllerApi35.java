/*
 * Adds nothing to ExternalLinkOpener; its constructor only forwards the window, target and kind.
 */
package unnamed;

import android.view.Window;

public class InsetsControllerApi35 extends ExternalLinkOpener {
    public InsetsControllerApi35(Window window, InsetsTarget target, byte kind) {
        super(window, target, kind);
    }
}
