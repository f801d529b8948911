/*
 * Iterates a MapEntry chain, following next links from head when kind is 0 and otherwise previous
 * links from tail, and stops once the end node is returned.
 */
package unnamed;

import java.util.Iterator;

/** Walks a MapEntry chain from head forwards (kind 0) or from tail backwards. */
public class EntryIterator implements Iterator {
    public MapEntry nextEntry;
    public final MapEntry end;
    public final byte kind;

    public EntryIterator(MapEntry head, MapEntry tail, byte kind) {
        this.kind = kind;
        this.nextEntry = kind == 0 ? head : tail;
        this.end = kind == 0 ? tail : head;
    }

    @Override
    public boolean hasNext() {
        return nextEntry != null;
    }

    @Override
    public Object next() {
        MapEntry entry = nextEntry;
        // Returning end clears nextEntry, which ends the iteration.
        nextEntry = entry == end ? null : kind == 0 ? entry.next : entry.previous;
        return entry;
    }
}
