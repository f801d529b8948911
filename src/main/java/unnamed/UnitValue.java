/*
 * One shared instance, returned by calls that have no meaningful result.
 */
package unnamed;

public class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
