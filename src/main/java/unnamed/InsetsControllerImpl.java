/*
 * Adds nothing to ExternalLinkOpener; its constructor simply hands over the window, target and
 * kind.
 */
package unnamed;

import android.view.Window;

public class InsetsControllerImpl extends ExternalLinkOpener {
    public InsetsControllerImpl(Window window, InsetsTarget target, byte kind) {
        super(window, target, kind);
    }
}
