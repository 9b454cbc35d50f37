/*
 * Holds ViewPropertyBase, an untyped property description whose subclasses read and write one
 * value on a view and decide whether a change should be applied.
 */
package unnamed;

import android.view.View;

/** Accessibility properties of a view that are read and written through the framework from minSdk on. */
public final class ViewProperties {
    private ViewProperties() {
    }

    public abstract static class ViewPropertyBase {
        public final int tagKey;
        public final Class type;
        public final int minSdk;

        public ViewPropertyBase(int tagKey, Class type, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.minSdk = minSdk;
        }

        public abstract Object readValue(View view);

        public abstract void writeValue(View view, Object value);

        public abstract boolean shouldUpdate(Object oldValue, Object newValue);

        public boolean booleanEquals(Boolean a, Boolean b) {
            // Treats null as false, so null and false compare equal. Example: (null, false) gives
            // false == false, which is true; (true, null) gives true == false, which is false.
            return (a != null && a) == (b != null && b);
        }
    }
}
