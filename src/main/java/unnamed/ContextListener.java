/*
 * Holds the activity as a plain Object. Its onContextAvailable has an empty body, so the listener
 * takes no action when the context arrives.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Context-available listener that MainActivity adds in its constructor. */
public final class ContextListener implements OnContextAvailableListener {
    public final Object activity;

    public ContextListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
    }
}
