package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** Default creation extras for the activity's view models. */
public final class ModelDefaults {
    private ModelDefaults() {
    }

    public static CreationExtras extrasFor(Object owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
