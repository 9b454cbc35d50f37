/*
 * Captures the given view's ViewOverlay once, at construction.
 */
package unnamed;

import android.view.View;
import android.view.ViewOverlay;

public class OverlayHolder implements OverlayWrapper {

    public final ViewOverlay overlay;

    public OverlayHolder(View view) {
        overlay = view.getOverlay();
    }
}
