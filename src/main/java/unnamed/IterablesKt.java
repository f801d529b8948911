/*
 * Copies an IteratorSource into a List.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterablesKt extends BaseIterable {

    public static List toList(IteratorSource source) {
        Iterator it = source.iterator();
        // An empty source returns the shared EmptyItems.INSTANCE and one element a singleton list;
        // three elements build a new ArrayList in iteration order.
        if (!it.hasNext()) return EmptyItems.INSTANCE;
        Object first = it.next();
        if (!it.hasNext()) return CollectionUtils.listOf(first);
        ArrayList result = new ArrayList();
        result.add(first);
        do {
            result.add(it.next());
        } while (it.hasNext());
        return result;
    }

}
