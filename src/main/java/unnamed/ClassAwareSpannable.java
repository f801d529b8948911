package unnamed;

import android.text.SpannableStringBuilder;

/** Editable text that remembers the class it was made for. */
public class ClassAwareSpannable extends SpannableStringBuilder {
    public final Class wrappedClass;

    public ClassAwareSpannable(Class wrappedClass, CharSequence text) {
        super(text);
        this.wrappedClass = wrappedClass;
    }
}
