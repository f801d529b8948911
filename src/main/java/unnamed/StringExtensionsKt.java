/*
 * Small text helpers built on String methods; splitting and trimming by characters are written out
 * by hand.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StringExtensionsKt {
    /**
     * Blank means nothing remains after trim, so "" and "  " are both blank.
     */
    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }

    public static CharSequence trim(String text) {
        return text.trim();
    }

    /**
     * Keeps the first max characters: max 3 turns "abcdef" into "abc", and shorter text comes back
     * unchanged; a negative max with non-empty text throws from substring.
     */
    public static String truncate(int max, String text) {
        return text.length() > max ? text.substring(0, max) : text;
    }

    /**
     * Only the first delimiter is used; repeated or trailing delimiters give empty parts, so
     * "a,,b," yields "a", "", "b", "".
     */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        while ((at = text.indexOf(delimiters[0], start)) >= 0) {
            parts.add(text.substring(start, at));
            start = at + delimiters[0].length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static List<String> split(String text, char[] delimiters) {
        return split(text, new String[]{String.valueOf(delimiters[0])});
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    /**
     * With no delimiter lastIndexOf gives -1, so the whole text returns; "a/b/c" with '/' gives
     * "c".
     */
    public static String substringAfterLast(String text, char delimiter) {
        return text.substring(text.lastIndexOf(delimiter) + 1);
    }

    /**
     * Strips either character from both ends; a text made only of them becomes empty.
     */
    public static String trimChars(String text, char first, char second) {
        int start = 0;
        int end = text.length();
        while (start < end && (text.charAt(start) == first || text.charAt(start) == second)) start++;
        while (end > start && (text.charAt(end - 1) == first || text.charAt(end - 1) == second)) end--;
        return text.substring(start, end);
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }
}
