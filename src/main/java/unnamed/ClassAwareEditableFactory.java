/*
 * Editable factory that wraps new text in a ClassAwareSpannable tagged with wrappedClass once that
 * static field is set. Until then it returns the platform's default Editable.
 */
package unnamed;

import android.text.Editable;

public final class ClassAwareEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile ClassAwareEditableFactory instance = null;
    public static Class wrappedClass = null;

    @Override // android.text.Editable.Factory
    public final Editable newEditable(CharSequence charSequence) {
        // The field is read on each call without taking the lock, so setting it affects only
        // Editables created afterwards.
        Class cls = wrappedClass;
        if (cls != null) {
            return new ClassAwareSpannable(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
