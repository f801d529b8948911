/*
 * Subclass of ExternalLinkOpener that passes its three constructor arguments straight through.
 */
package unnamed;

import android.view.Window;

public class ApiLevel30Controller extends ExternalLinkOpener {
    public ApiLevel30Controller(Window window, InsetsTarget target, byte kind) {
        super(window, target, kind);
    }
}
