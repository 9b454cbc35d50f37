/*
 * getRect writes an item's bounds into the Rect the caller passes instead of returning a new one.
 */
package unnamed;

import android.graphics.Rect;

/** Touch-exploration helper; RectProviderImpl reads an item's bounds in its parent. */
public abstract class TouchExploreHelper {

    public abstract static class RectProviderImpl<T> implements RectProvider<T> {
        public abstract void getRect(T item, Rect outBounds);
    }
}
