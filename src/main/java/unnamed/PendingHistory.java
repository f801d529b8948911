package unnamed;

import java.util.ArrayList;

/** Restored navigation history: earlier URLs, the current URL with its scroll, and one-shot flags. */
public class PendingHistory {
    public final ArrayList<String> entries = new ArrayList<>();
    public ValuePair current;
    public boolean restored;
    public boolean clearHistory;
}
