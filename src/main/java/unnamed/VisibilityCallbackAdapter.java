/*
 * Pairs a button with its OnVisibilityChangedListener so that one Callback object carries both.
 * Callback declares no methods, so this class only holds the two references, which are fixed at
 * construction.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Forwards a finished show animation to the button's visibility listener. */
public class VisibilityCallbackAdapter implements VisibilityAnimationController.Callback {
    public final FloatingActionButton.OnVisibilityChangedListener listener;
    public final FloatingActionButton target;

    public VisibilityCallbackAdapter(FloatingActionButton target, FloatingActionButton.OnVisibilityChangedListener listener) {
        this.target = target;
        this.listener = listener;
    }
}
