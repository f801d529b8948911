package unnamed;

import java.util.LinkedHashSet;

/** An insertion-ordered set, sized for the elements it will hold. */
public class CompactSet extends LinkedHashSet {
    public CompactSet(int capacity) {
        super(Math.max(capacity, 1));
    }
}
