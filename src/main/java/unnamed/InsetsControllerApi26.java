/*
 * Adds nothing to ExternalLinkOpener; its constructor passes the window, target and kind straight
 * through.
 */
package unnamed;

import android.view.Window;

public class InsetsControllerApi26 extends ExternalLinkOpener {
    public InsetsControllerApi26(Window window, InsetsTarget target, byte kind) {
        super(window, target, kind);
    }
}
