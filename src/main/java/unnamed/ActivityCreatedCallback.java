/*
 * Activity lifecycle callback that installs a lifecycle dispatcher on each activity as it is
 * created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends EmptyActivityCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // getClass() here only throws NullPointerException early if activity is null.
        activity.getClass();
        // Reading the field makes sure LifecycleReporter is initialised
        int reporterState = LifecycleReporter.state;
        LifecycleHelper.installLifecycleDispatcher(activity);
    }
}
