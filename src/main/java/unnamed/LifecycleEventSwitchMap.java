/*
 * Builds a lookup table from each LifecycleEvent ordinal to a case number from 1 to 7, so switch
 * statements over the enum can branch on a stable int.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap {
    // Case index for each LifecycleEvent, used by switch statements over the enum
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized from values() so every ordinal is a valid index; an ordinal that is never assigned
        // keeps 0, which matches no case.
        int[] map = new int[LifecycleEvent.values().length];
        try {
            // Each assignment has its own try, so a constant missing at run time throws
            // NoSuchFieldError, is skipped, and the rest are still filled; for example ON_START
            // gets case 2 wherever its ordinal falls.
            map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
