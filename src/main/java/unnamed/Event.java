/*
 * Declares an empty Event type with no fields or methods.
 */
package unnamed;

public class Event {
}
