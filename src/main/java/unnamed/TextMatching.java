/*
 * Case-sensitive prefix test via String.startsWith; an empty prefix matches any text.
 */
package unnamed;

public class TextMatching {
    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
