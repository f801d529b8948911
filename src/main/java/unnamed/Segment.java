/*
 * A linked segment whose state int packs a pointer count above bit 16 and a cleaned-slot count in
 * the low 16 bits, updated atomically through an AtomicIntegerFieldUpdater or through Unsafe at
 * the same field offset. It counts as removed once the state equals maxSlots, meaning zero
 * pointers and every slot cleaned, and a next segment exists.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class Segment extends LinkedNode implements Incomplete {

    public final long segmentId;
    private volatile int cleanedAndPointers$volatile;

    public static final AtomicIntegerFieldUpdater stateUpdater =
            AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers$volatile");
    public static final long stateOffset;

    public Segment(long id, Segment segment, int pointers) {
        super(segment);
        this.segmentId = id;
        // Two initial pointers with nothing cleaned gives 0x20000; each 65536 added or subtracted
        // is one pointer.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        return UnsafeAccess.unsafe.getIntVolatile(this, stateOffset) == maxSlots() && getNext() != null;
    }

    public final boolean releasePointer() {
        // True when dropping this pointer leaves the segment in the removed state.
        return stateUpdater.addAndGet(this, -65536) == maxSlots() && getNext() != null;
    }

    public final void markCleaned() {
        if (stateUpdater.incrementAndGet(this) == maxSlots()) {
            remove();
        }
    }

    /**
     * Adds one pointer by CAS unless the segment already counts as removed; continue jumps to the
     * CAS condition, which retries after a concurrent change.
     */
    public final boolean tryIncPointers() {
        int state;
        do {
            state = UnsafeAccess.unsafe.getIntVolatile(this, stateOffset);
            if (state != maxSlots() || getNext() == null) {
                continue;
            }
            return false;
        } while (!UnsafeAccess.unsafe.compareAndSwapInt(this, stateOffset, state, state + 65536));
        return true;
    }

    public abstract void clearSlot(int i, ContextHolder coroutineContext);

    public abstract int maxSlots();

    static {
        try {
            stateOffset = UnsafeAccess.unsafe.objectFieldOffset(Segment.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
