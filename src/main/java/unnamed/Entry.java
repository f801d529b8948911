/*
 * Declares an empty Entry type with no fields or methods.
 */
package unnamed;

public class Entry {
}
