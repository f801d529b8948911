/*
 * Singleton marker for the active pending state; callers compare against ACTIVE, and it prints as
 * Active.
 */
package unnamed;

public final class ActiveState implements PendingState {

    public static final ActiveState ACTIVE = new ActiveState();

    @Override // java.lang.Object
    public final String toString() {
        return "Active";
    }
}
