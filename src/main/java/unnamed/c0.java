package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/** A custom accessibility action of a view: its platform action, id, label and command. */
public class c0 {
    public final AccessibilityNodeInfo.AccessibilityAction a;
    public final int id;
    public final CharSequence label;
    public final AccessibilityViewCommand command;

    public c0(Object action, int id, CharSequence label, AccessibilityViewCommand command, Class argumentClass) {
        this.a = action != null ? (AccessibilityNodeInfo.AccessibilityAction) action : new AccessibilityNodeInfo.AccessibilityAction(id, label);
        this.id = id;
        this.label = label;
        this.command = command;
    }

    public int a() {
        return id;
    }
}
