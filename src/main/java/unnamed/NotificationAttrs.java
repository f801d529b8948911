/*
 * Holds four shared constant int arrays. SUBSET_ATTRS repeats three values also found in
 * THEME_ATTRS (two) and LAYOUT_ATTRS (one). The class is abstract and declares no other members.
 */
package unnamed;

public abstract class NotificationAttrs {
    public static final int[] STATE_ATTRS = {16843173, 16843551, 16844359, 2130903081, 2130903198};
    public static final int[] THEME_ATTRS = {2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903177,
            2130903178, 2130903179};
    public static final int[] LAYOUT_ATTRS = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903170, 2130903180,
            2130903181, 2130903182, 2130903319};
    public static final int[] SUBSET_ATTRS = {2130903178, 2130903179, 2130903181};
}
