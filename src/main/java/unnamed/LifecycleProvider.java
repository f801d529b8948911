/*
 * Anything that exposes its LifecycleRegistry through getLifecycle.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;

public interface LifecycleProvider {
    LifecycleRegistry getLifecycle();
}
