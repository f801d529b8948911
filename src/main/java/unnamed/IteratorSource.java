/*
 * Anything that can hand out an Iterator over its items.
 */
package unnamed;

import java.util.Iterator;

public interface IteratorSource {
    Iterator iterator();
}
