/*
 * Serves only as a holder for ViewPropertyBase, which a subclass fills in with how to read and
 * write one property on the framework view and when a new value counts as a change. The outer
 * class cannot be instantiated because its constructor is private.
 */
package unnamed;

import android.view.View;

/** Accessibility properties of a view: the framework's from frameworkMinimumSdk on, a tag below it. */
public final class ViewAccessibilityCompat {
    private ViewAccessibilityCompat() {
    }

    public abstract static class ViewPropertyBase<T> {
        public final int tagKey;
        public final Class<T> type;
        /**
         * Both minimums are API levels; this class only stores them and compares neither.
         */
        public final int frameworkMinimumSdk;
        public final int compatMinimumSdk;

        public ViewPropertyBase(int tagKey, Class<T> type, int frameworkMinimumSdk, int compatMinimumSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.frameworkMinimumSdk = frameworkMinimumSdk;
            this.compatMinimumSdk = compatMinimumSdk;
        }

        public abstract T frameworkGet(View view);

        public abstract void frameworkSet(View view, T value);

        /**
         * Lets a subclass skip writes whose value has not really changed.
         */
        public abstract boolean shouldUpdate(T oldValue, T newValue);
    }
}
