/*
 * Each view's action list lives in a static, weakly keyed map, so an entry goes away once nothing
 * else holds its view. Callers edit the list that getActionList returns. They then call
 * notifyViewAccessibilityStateChangedIfNeeded to push every entry to ViewCompat.
 * removeActionWithId updates the list and the view registration together.
 */
package unnamed;

import android.view.View;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A view's custom accessibility actions, kept per view and registered through ViewCompat: the
 * helpers that ViewCompat keeps to itself, under its names.
 */
public class AccessibilityActions {
    /** The actions listed for each view. */
    private static final WeakHashMap<View, List<AccessibilityActionCompat>> ACTION_LISTS = new WeakHashMap<>();
    /** The ids custom actions may take. */
    public static final int[] ACCESSIBILITY_ACTIONS_RESOURCE_IDS = {
            androidx.core.R.id.accessibility_custom_action_0, androidx.core.R.id.accessibility_custom_action_1,
            androidx.core.R.id.accessibility_custom_action_2, androidx.core.R.id.accessibility_custom_action_3,
            androidx.core.R.id.accessibility_custom_action_4, androidx.core.R.id.accessibility_custom_action_5,
            androidx.core.R.id.accessibility_custom_action_6, androidx.core.R.id.accessibility_custom_action_7,
            androidx.core.R.id.accessibility_custom_action_8, androidx.core.R.id.accessibility_custom_action_9,
            androidx.core.R.id.accessibility_custom_action_10, androidx.core.R.id.accessibility_custom_action_11,
            androidx.core.R.id.accessibility_custom_action_12, androidx.core.R.id.accessibility_custom_action_13,
            androidx.core.R.id.accessibility_custom_action_14, androidx.core.R.id.accessibility_custom_action_15,
            androidx.core.R.id.accessibility_custom_action_16, androidx.core.R.id.accessibility_custom_action_17,
            androidx.core.R.id.accessibility_custom_action_18, androidx.core.R.id.accessibility_custom_action_19,
            androidx.core.R.id.accessibility_custom_action_20, androidx.core.R.id.accessibility_custom_action_21,
            androidx.core.R.id.accessibility_custom_action_22, androidx.core.R.id.accessibility_custom_action_23,
            androidx.core.R.id.accessibility_custom_action_24, androidx.core.R.id.accessibility_custom_action_25,
            androidx.core.R.id.accessibility_custom_action_26, androidx.core.R.id.accessibility_custom_action_27,
            androidx.core.R.id.accessibility_custom_action_28, androidx.core.R.id.accessibility_custom_action_29,
            androidx.core.R.id.accessibility_custom_action_30, androidx.core.R.id.accessibility_custom_action_31};

    /**
     * Creates and stores an empty list on first use. The stored list itself is returned, so
     * changes made to it persist for later calls with the same view.
     */
    public static List<AccessibilityActionCompat> getActionList(View view) {
        List<AccessibilityActionCompat> actions = ACTION_LISTS.get(view);
        if (actions == null) {
            actions = new ArrayList<>();
            ACTION_LISTS.put(view, actions);
        }
        return actions;
    }

    /** Nothing to prepare: ViewCompat installs its delegate when an action is registered. */
    public static void ensureAccessibilityDelegateCompat(View view) {
    }

    /** Drops the action with this id from the list and from the view. */
    public static void removeActionWithId(View view, int id) {
        List<AccessibilityActionCompat> actions = getActionList(view);
        // Walking from the end keeps the remaining indices valid after each removal. Every entry
        // with the id is dropped, not only the first: ids [5,7,5] with id 5 leave [7].
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).getId() == id) actions.remove(i);
        }
        // The view's registration is removed even when the list held no entry with this id.
        ViewCompat.removeAccessibilityAction(view, id);
    }

    /** Registers every listed action on the view. */
    public static void notifyViewAccessibilityStateChangedIfNeeded(View view, int changeType) {
        for (AccessibilityActionCompat action : getActionList(view)) {
            // Each action is registered under its own id and label, and its command performs the
            // stored action with the arguments dropped. Replacing instead of adding leaves one
            // registration per id when this runs again.
            ViewCompat.replaceAccessibilityAction(view, new AccessibilityActionCompat(action.getId(), null),
                    action.getLabel(), (target, arguments) -> action.perform(target, null));
        }
    }
}
