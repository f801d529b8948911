/*
 * Empty abstract base class that declares no members or behavior.
 */
package unnamed;

public abstract class BaseResult {
}
