/*
 * Keeps MapEntry nodes in a chain from head to tail with a size count, and finds keys by a linear
 * scan from head. Each iterator it creates is recorded as a key in a WeakHashMap, so iterators
 * stay reachable from the map while in use and can be collected once dropped. equals, hashCode and
 * toString all walk a fresh iterator, so each of them also registers one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class EntryLinkedMap implements Iterable {
    public MapEntry head;
    public MapEntry tail;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    /**
     * Follows next from head until a key equals obj and returns null when nothing matches or the
     * list is empty; every stored key must be non-null, because equals is called on it.
     */
    public MapEntry find(Object obj) {
        MapEntry entry = this.head;
        while (entry != null && !entry.key.equals(obj)) {
            entry = entry.next;
        }
        return entry;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EntryLinkedMap)) {
            return false;
        }
        EntryLinkedMap other = (EntryLinkedMap) obj;
        // Different sizes end the check before any walking.
        if (this.size != other.size) {
            return false;
        }
        Iterator ownIterator = iterator();
        Iterator otherIterator = other.iterator();
        EntryIterator entries;
        while (true) {
            entries = (EntryIterator) ownIterator;
            if (!entries.hasNext()) {
                break;
            }
            EntryIterator otherEntries = (EntryIterator) otherIterator;
            if (!otherEntries.hasNext()) {
                break;
            }
            Map.Entry entry = (Map.Entry) entries.next();
            Object next = otherEntries.next();
            // Entries are compared pairwise in list order, so the same entries in a different
            // order are not equal.
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // The maps are equal only if both iterators run out at the same time.
        return !entries.hasNext() && !((EntryIterator) otherIterator).hasNext();
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Iterator iter = iterator();
        int hash = 0;
        while (true) {
            EntryIterator entries = (EntryIterator) iter;
            if (!entries.hasNext()) {
                return hash;
            }
            // Summing the entry hashes makes the result independent of order and gives equal maps
            // the same hash.
            hash += ((Map.Entry) entries.next()).hashCode();
        }
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        EntryIterator entries = new EntryIterator(this.head, this.tail, (byte) 0);
        this.iterators.put(entries, Boolean.FALSE);
        return entries;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        Iterator iter = iterator();
        while (true) {
            EntryIterator entries = (EntryIterator) iter;
            if (!entries.hasNext()) {
                sb.append("]");
                return sb.toString();
            }
            sb.append(((Map.Entry) entries.next()).toString());
            // A separator is added only when another entry follows, so two entries print as [a, b]
            // and an empty map prints as [].
            if (entries.hasNext()) {
                sb.append(", ");
            }
        }
    }
}
