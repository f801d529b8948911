/*
 * Abstract base that combines Contents and Flushes and adds no members.
 */
package unnamed;

public abstract class AbstractSource implements Contents, Flushes {
}
