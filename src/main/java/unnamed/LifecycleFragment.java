/*
 * Turns an activity's lifecycle into LifecycleSignal events passed to
 * LifecycleDispatch.addObserver. Before API 29 the fragment sends them from its own callbacks,
 * each only after the superclass step has run. From API 29 the nested Callbacks sends them
 * instead: create, start and resume from post hooks, and pause, stop and destroy from pre hooks.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import androidx.lifecycle.Lifecycle;

/** A headless fragment that reports its activity's lifecycle events to the activity's lifecycle. */
public class LifecycleFragment extends Fragment {
    public final int kind;

    public LifecycleFragment(int kind) {
        this.kind = kind;
    }

    /**
     * This is the public no-argument constructor the platform uses to recreate a fragment, and it
     * uses kind 0.
     */
    public LifecycleFragment() {
        this(0);
    }

    private void report(Lifecycle.Event event) {
        // On API 29 and later the fragment stays silent, since Callbacks sends these events there
        // and sending them here as well would report each one twice.
        if (Build.VERSION.SDK_INT < 29) LifecycleDispatch.addObserver(getActivity(), new LifecycleSignal(event));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The superclass step runs first, so the event goes out after the fragment has moved into
        // that state.
        super.onActivityCreated(bundle);
        report(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        report(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        report(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        report(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        report(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        report(Lifecycle.Event.ON_DESTROY);
    }

    /** On API 29 and later the activity callbacks report the events instead of the fragment. */
    public static class Callbacks extends EmptyActivityCallbacks {
        /**
         * The pre and post activity hooks exist only from API 29, which is why this class serves
         * those releases.
         */
        @Override
        public void onActivityPostCreated(Activity activity, Bundle bundle) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_CREATE));
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_START));
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_RESUME));
        }

        /**
         * Pause, stop and destroy use pre hooks, so each signal goes out before the activity's own
         * step, mirroring the post hooks used for create, start and resume.
         */
        @Override
        public void onActivityPrePaused(Activity activity) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_PAUSE));
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_STOP));
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            LifecycleDispatch.addObserver(activity, new LifecycleSignal(Lifecycle.Event.ON_DESTROY));
        }
    }
}
