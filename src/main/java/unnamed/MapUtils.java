/*
 * Helpers that size a map and copy pair or header arrays into a string map.
 */
package unnamed;

import java.util.Map;

public class MapUtils {
    public static int mapCapacity(int size) {
        // Size 2 gives 2 + 1 = 3; size 9 gives 9 + 9 / 3 = 12.
        return size < 3 ? size + 1 : size + size / 3;
    }

    public static void putAll(Map<String, String> map, ValuePair[] pairs) {
        // A key that appears twice keeps the value of the later pair.
        for (ValuePair pair : pairs) map.put((String) pair.first, (String) pair.second);
    }

    public static void putAll(Map<String, String> map, HttpHeader[] headers) {
        for (HttpHeader header : headers) map.put(header.name, header.value);
    }
}
