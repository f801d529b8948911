package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The elements a job runs with, by key. */
public class TaskContext {
    public final Map<Object, Object> elements = new HashMap<>();

    public Object get(Object key) {
        return elements.get(key);
    }
}
