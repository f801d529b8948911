/*
 * Static list, set and string helpers, plus a size hint that the inbox uses as a capacity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils {
    public static <T> List<T> listOf(T[] elements) {
        // Arrays.asList returns a fixed-size view backed by the array: writes go through to the
        // array, while add and remove throw.
        return Arrays.asList(elements);
    }

    public static <T> List<T> listOf(T element) {
        // Returns an immutable one-element list.
        return Collections.singletonList(element);
    }

    public static <T> List<T> take(List<T> list, int count) {
        // The result is a copy, so later edits do not reach the source. The count is capped at the
        // size, so take([a,b,c],5) gives [a,b,c]; a negative count makes subList throw.
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    public static <T> List<T> takeLast(List<T> list, int count) {
        // takeLast([a,b,c,d],2) starts at max(0,4-2)=2 and gives [c,d]; a count larger than the
        // size gives the whole list.
        return new ArrayList<>(list.subList(Math.max(0, list.size() - count), list.size()));
    }

    public static <T> List<T> limit(List<T> list, int count) {
        return take(list, count);
    }

    public static <T> List<T> limitTo(List<T> list, int count) {
        return takeLast(list, count);
    }

    public static boolean isOneOf(String value, String... options) {
        // A null value is never one of the options.
        return value != null && Arrays.asList(options).contains(value);
    }

    public static <T> T last(List<T> list) {
        // On an empty list, last throws NoSuchElementException, while lastOrNull returns null.
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    public static <T> T lastOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static int sizeHint(Iterable<?> iterable) {
        // Any iterable that is not a Collection gets a fixed estimate of 10.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }

    /** The size hint under the name the inbox calls: a capacity for a new list or map, not a copy. */
    public static int toCollection(Iterable<?> iterable) {
        return sizeHint(iterable);
    }

    public static <T> Set<T> toSet(Set<T> set) {
        return new LinkedHashSet<>(set);
    }

    public static <T> List<T> sorted(Iterable<T> items, Comparator<? super T> comparator) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) list.add(item);
        // Collections.sort is stable, so items that compare equal keep their iteration order.
        Collections.sort(list, comparator);
        return list;
    }

    public static String joinToString(List<?> items, String separator, String prefix, String postfix,
                                      String truncated, int unused) {
        // The separator goes only between elements: [1,2,3] with ", " gives "1, 2, 3", and an
        // empty list gives "".
        StringBuilder text = new StringBuilder();
        for (Iterator<?> it = items.iterator(); it.hasNext(); ) {
            text.append(it.next());
            if (it.hasNext()) text.append(separator);
        }
        return text.toString();
    }
}
