/*
 * Wraps a Java Class as a KClassLike. Equality and hash code follow the wrapped class, so two
 * wrappers of one class are equal. toString notes that Kotlin reflection is not available.
 */
package unnamed;

public final class JavaClassReference implements KClassLike {
    public final Class jClass;

    public JavaClassReference(Class cls) {
        this.jClass = cls;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof JavaClassReference) {
            if (this.jClass.equals(((JavaClassReference) obj).jClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
