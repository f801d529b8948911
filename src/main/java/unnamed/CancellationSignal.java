package unnamed;

import android.content.Intent;

/** Starts an activity for the document exporter and receives its result. */
public interface CancellationSignal extends UnaryFunction {
    default void launch(Intent intent) {
        invoke(intent);
    }
}
