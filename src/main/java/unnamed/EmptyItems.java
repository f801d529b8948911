/*
 * Holds one shared immutable empty list, so adding to it throws.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class EmptyItems {
    public static final List INSTANCE = Collections.emptyList();
}
