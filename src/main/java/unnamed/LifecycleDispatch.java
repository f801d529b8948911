/*
 * Static lifecycle helpers. addObserver passes a signal to the lifecycle of an activity that is a
 * LifecycleProvider. installLifecycleDispatcher attaches a tagged reporting fragment to an
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class LifecycleDispatch {
    public static void addObserver(Activity activity, LifecycleSignal signal) {
        signal.getClass();
        if (activity instanceof LifecycleProvider) {
            androidx.lifecycle.LifecycleRegistry lifecycle = ((LifecycleProvider) activity).getLifecycle();
            if (lifecycle != null) {
                lifecycle.handleLifecycleEvent(signal.event);
            }
        }
    }

    public static void installLifecycleDispatcher(Activity activity) {
        // On API 29 and up, activity lifecycle callbacks are registered in addition to the
        // fragment.
        if (Build.VERSION.SDK_INT >= 29) {
            activity.registerActivityLifecycleCallbacks(new LifecycleFragment.Callbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps repeat calls from adding a duplicate fragment.
        // executePendingTransactions makes the add take effect at once.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new LifecycleFragment(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }
}
