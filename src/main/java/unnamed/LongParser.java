/*
 * Parses text as a Long, returning null for any unparsable text.
 */
package unnamed;

public class LongParser {
    public static Long parseOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
