/*
 * A single-method interface: the implementer writes the view's bounds into the Rect it is passed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Records a view's bounds for a later animation. */
public interface RectAnimator {
    void captureBounds(View view, Rect rect);
}
