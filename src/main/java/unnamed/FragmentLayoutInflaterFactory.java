/*
 * Layout inflater hook that intercepts two kinds of tag. For the ri class name it builds the view
 * directly with the fragment manager. For fragment elements it resolves the class, validates the
 * id and tag, and consults the manager's stores before handing the class name to the manager's
 * factory. Every other tag returns null, so inflation continues with the default handling.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentLayoutInflaterFactory implements LayoutInflater.Factory2 {
    public final FragmentManager2 fragmentManager;

    @Override // android.view.LayoutInflater.Factory
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    public FragmentLayoutInflaterFactory(FragmentManager2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override // android.view.LayoutInflater.Factory2
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // When the tag is the ri class name itself, the other branch creates the view straight
        // from the context, attributes and fragment manager.
        if (!ri.class.getName().equals(name)) {
            if (!"fragment".equals(name)) {
                return null;
            }
            String classAttribute = attrs.getAttributeValue(null, "class");
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, FragmentAttrs.ATTRS);
            // A plain class attribute takes precedence over the styled attribute at index 0. Index
            // 1 holds the resource id and index 2 the tag.
            String className = classAttribute == null ? styledAttributes.getString(0) : classAttribute;
            int resourceId = styledAttributes.getResourceId(1, -1);
            String tag = styledAttributes.getString(2);
            styledAttributes.recycle();
            if (className == null) {
                return null;
            }
            ClassLoader classLoader = context.getClassLoader();
            boolean isFragmentClass = false;
            try {
                // keeps the catch clause below valid
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                // Only classes assignable to oi count. Any other class returns null, and normal
                // inflation handles the tag.
                isFragmentClass = oi.class.isAssignableFrom(yi.b(classLoader, className));
            } catch (ClassNotFoundException e) {
                // a class that cannot be loaded is not treated as a fragment
            }
            if (!isFragmentClass) {
                return null;
            }
            // Without a parent the id becomes 0, not -1. So the exception below needs a parent
            // whose id is -1 together with no resource id and no tag.
            int id = parent != null ? parent.getId() : 0;
            if (id == -1 && resourceId == -1 && tag == null) {
                throw new IllegalArgumentException(attrs.getPositionDescription() + ": Must specify unique android:id, android:tag, or have a parent with an id for " + className);
            }
            if (resourceId != -1) {
                this.fragmentManager.ensureState();
            }
            if (tag != null) {
                FragmentRegistry store = this.fragmentManager.store;
                ArrayList added = (ArrayList) store.added;
                // The added list is scanned from the end, and then the active map. The first
                // non-null entry in either one reaches Logger.fail and returns null.
                for (int index = added.size() - 1; index >= 0; index--) {
                    if (added.get(index) != null) {
                        Logger.fail();
                        return null;
                    }
                }
                for (Object fragment : ((HashMap) store.mActive).values()) {
                    if (fragment == null) {
                        continue;
                    }
                    Logger.fail();
                    return null;
                }
            }
            if (id != -1) {
                this.fragmentManager.ensureState();
            }
            yi factory = this.fragmentManager.factory;
            context.getClassLoader();
            factory.a(className);
            throw null;
        } else {
            FragmentManager2 fragmentManager2 = this.fragmentManager;
            return new ri(context, attrs, fragmentManager2);
        }
    }
}
