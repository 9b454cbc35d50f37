/*
 * Compares items by the screen bounds the provider writes into two reusable Rect fields, so one
 * instance must not serve overlapping comparisons on different threads. The provider is cast to
 * TouchExploreHelper.RectProviderImpl on each call, so any other RectProvider implementation fails
 * with ClassCastException. Items equal on all four edges compare as 0.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

// Orders by top, then left, then bottom, then right; the horizontal order flips when reversed.
public class RectPositionComparator<T> implements Comparator<T> {
    public final boolean reversed;
    public final RectProvider<T> rectProvider;
    /**
     * Scratch rectangles overwritten on every compare instead of allocating new ones.
     */
    public final Rect tempRect1;
    public final Rect tempRect2;

    public RectPositionComparator(boolean reversed, RectProvider<T> rectProvider) {
        super();
        this.tempRect1 = new Rect();
        this.tempRect2 = new Rect();
        this.reversed = reversed;
        this.rectProvider = rectProvider;
        return;
    }

    @Override
    public int compare(T first, T second) {
        Rect bounds1 = this.tempRect1;
        Rect bounds2 = this.tempRect2;
        ((TouchExploreHelper.RectProviderImpl) this.rectProvider).getRect(first, bounds1);
        ((TouchExploreHelper.RectProviderImpl) this.rectProvider).getRect(second, bounds2);
        if (bounds1.top < bounds2.top) {
            return -1;
        }
        if (bounds1.top > bounds2.top) {
            return 1;
        }
        // Example: equal tops with lefts 10 and 20 give -1 normally but 1 when reversed, so the
        // right-most item comes first.
        if (bounds1.left < bounds2.left) {
            if (!this.reversed) {
                return -1;
            }
            return 1;
        }
        if (bounds1.left > bounds2.left) {
            if (!this.reversed) {
                return 1;
            }
            return -1;
        }
        // Vertical edges are never flipped by reversed; only left and right are.
        if (bounds1.bottom < bounds2.bottom) {
            return -1;
        }
        if (bounds1.bottom > bounds2.bottom) {
            return 1;
        }
        if (bounds1.right < bounds2.right) {
            if (!this.reversed) return -1;
            return 1;
        }
        if (bounds1.right > bounds2.right) {
            if (!this.reversed) return 1;
            return -1;
        }
        return 0;
    }
}
