/*
 * Integer-indexed slots backed by an AtomicReferenceArray: get past the end returns null, and set
 * past the end copies into a larger array published through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {

    private volatile AtomicReferenceArray array;

    public GrowableArray(int n) {
        this.array = new AtomicReferenceArray(n);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int n) {
        AtomicReferenceArray source = array;
        if (n < source.length()) {
            return source.get(n);
        }
        return null;
    }

    public final void set(int n, Entry connection) {
        AtomicReferenceArray source = array;
        int length = source.length();
        if (n < length) {
            source.set(n, connection);
            return;
        }

        int newLength = n + 1;
        // The new length is the larger of double the old length and n + 1: length 4 with set(9)
        // gives 10, set(5) gives 8, and length 0 always gives n + 1.
        AtomicReferenceArray newArray = new AtomicReferenceArray(newLength < length * 2 ? length * 2 : newLength);
        for (int i = 0; i < length; i++) {
            newArray.set(i, source.get(i));
        }
        newArray.set(n, connection);
        this.array = newArray;
    }
}
