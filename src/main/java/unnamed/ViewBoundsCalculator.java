/*
 * Abstract base whose subclasses compute a distance and a bounding Rect from two ViewSize values.
 */
package unnamed;

import android.graphics.Rect;

public abstract class ViewBoundsCalculator {

    public abstract float getDistance(ViewSize view1, ViewSize view2);

    public abstract Rect getBounds(ViewSize view1, ViewSize view2);
}
