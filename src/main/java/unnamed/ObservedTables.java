/*
 * Lock-guarded per-table state. The timestamps and flags arrays have the same size and the same
 * indexing, and one dirty flag is shared.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class ObservedTables {
    public boolean dirty;
    public final ReentrantLock lock = new ReentrantLock();
    public final long[] timestamps;
    public final boolean[] flags;

    public ObservedTables(int size) {
        this.timestamps = new long[size];
        this.flags = new boolean[size];
    }
}
