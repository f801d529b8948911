package unnamed;

/** Text helpers for the scripts the app injects. */
public class ScriptFormat {
    /** Drops blank first and last lines and the indent that all non-blank lines share. */
    public static String trimIndent(String text) {
        String[] lines = text.split("\n", -1);
        int indent = Integer.MAX_VALUE;
        for (String line : lines) {
            if (line.trim().isEmpty()) continue;
            int i = 0;
            while (i < line.length() && Character.isWhitespace(line.charAt(i))) i++;
            indent = Math.min(indent, i);
        }
        int first = 0;
        int last = lines.length - 1;
        if (lines[first].trim().isEmpty()) first++;
        if (last >= first && lines[last].trim().isEmpty()) last--;
        StringBuilder out = new StringBuilder();
        for (int i = first; i <= last; i++) {
            String line = lines[i];
            out.append(line.trim().isEmpty() ? "" : line.substring(Math.min(indent, line.length())));
            if (i < last) out.append('\n');
        }
        return out.toString();
    }
}
