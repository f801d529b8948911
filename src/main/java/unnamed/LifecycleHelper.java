/*
 * Forwards to LifecycleDispatch to install an activity's lifecycle dispatcher.
 */
package unnamed;

import android.app.Activity;

public class LifecycleHelper {
    public static void installLifecycleDispatcher(Activity activity) {
        LifecycleDispatch.installLifecycleDispatcher(activity);
    }
}
