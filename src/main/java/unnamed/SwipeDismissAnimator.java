/*
 * Dismiss action for a view governed by a SwipeDismissBehavior. When the behavior's B check
 * passes, it shifts the view by its full width, makes it fully transparent, notifies the
 * behavior's listener if one is set, and returns true. Otherwise it returns false and leaves the
 * view unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissAnimator implements ViewDismissCallback {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAnimator(SwipeDismissBehavior behaviour) {
        this.behavior = behaviour;
    }

    @Override
    public boolean performDismiss(View view, ViewDismissCallback.CommandArguments arguments) {
        if (!this.behavior.B(view)) {
            return false;
        }
        boolean towardsLeft = false;
        boolean isRtl = ViewCompat.v(view) == 1;
        // The view goes left when the behavior's e is 0 and isRtl is true, or e is 1 and isRtl is
        // false. Every other case sends it right.
        if ((this.behavior.e == 0 && isRtl) || (this.behavior.e == 1 && !isRtl)) {
            towardsLeft = true;
        }
        int width = view.getWidth();
        ViewCompat.P(view, towardsLeft ? -width : width);
        view.setAlpha(0.0f);
        SwipeDismissBehavior.b listener = this.behavior.b;
        if (listener != null) {
            listener.a(view);
        }
        return true;
    }
}
