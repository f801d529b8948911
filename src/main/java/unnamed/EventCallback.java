/*
 * Filters Events with accepts and receives them through dispatch.
 */
package unnamed;

public interface EventCallback {
    boolean accepts(Event event);

    void dispatch(Event event, boolean complete);
}
