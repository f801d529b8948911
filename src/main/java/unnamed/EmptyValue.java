/*
 * Holds a single shared EmptyValue instance with no fields.
 */
package unnamed;

public class EmptyValue {
    public static final EmptyValue INSTANCE = new EmptyValue();
}
