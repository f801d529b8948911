/*
 * Anything that exposes a Java Class through getJClass.
 */
package unnamed;

public interface KClassLike {
    Class getJClass();
}
