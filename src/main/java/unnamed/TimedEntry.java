/*
 * A BaseEntry with an added mutable long timestamp.
 */
package unnamed;

public final class TimedEntry extends BaseEntry {
    public long timestamp;
}
