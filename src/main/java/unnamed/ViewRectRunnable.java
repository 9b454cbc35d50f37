/*
 * Defers a bounds capture: when run, it hands the stored view and rectangle to the RectAnimator's
 * captureBounds.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public class ViewRectRunnable implements Runnable {
    public final View view;
    public final Rect rect;
    public final RectAnimator target;

    public ViewRectRunnable(Executor2 target, RectAnimator rectAnimator, View view, Rect rect) {
        this.target = rectAnimator;
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void run() {
        target.captureBounds(view, rect);
    }
}
