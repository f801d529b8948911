/*
 * AbstractList base whose size comes from the subclass's count() and whose remove(int) is the
 * subclass's removeAt(); both constructors do nothing, and the capacity argument is ignored.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, CollectionMarker {
    public IndexedList() {
    }

    public IndexedList(int capacity) {
    }

    /**
     * Subclasses supply count(), and the final size() forwards to it.
     */
    public abstract int count();

    public abstract Object removeAt(int index);

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return count();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int index) {
        return removeAt(index);
    }
}
