/*
 * A key-value entry with links to the entries before and after it, so entries can form a doubly
 * linked chain; the key is fixed and the value can change.
 */
package unnamed;

import java.util.Map;

/** One link in an EntryLinkedMap chain. */
public class MapEntry implements Map.Entry {
    public final Object key;
    public Object value;
    public MapEntry next;
    public MapEntry previous;

    public MapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        // Returns the value it replaced, as Map.Entry requires.
        Object old = this.value;
        this.value = value;
        return old;
    }
}
