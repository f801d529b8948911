package unnamed;

import java.util.LinkedHashMap;

public final class OrderedStore
        extends AbstractStore {

    public final LinkedHashMap orderedMap =
            new LinkedHashMap();
}
