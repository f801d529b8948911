/*
 * Answers each save request from the saved-state registry with a new, empty Bundle, so its
 * registered key stores no values.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/** Saved-state provider that MainActivity registers under "androidx:appcompat". */
public final class StateProvider implements SavedStateRegistry.SavedStateProvider {
    public final Object activity;

    public StateProvider(Object activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
