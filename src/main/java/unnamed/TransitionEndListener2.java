/*
 * Animator listener that runs when the animation ends. It ends the container's transition for the
 * view, passes the view to operation.a.b only when applyState is set, and then calls the
 * completion callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class TransitionEndListener2 extends AnimatorListenerAdapter {

    public final ViewGroup container;
    public final View view;
    public final boolean applyState;
    public final rr.d operation;
    public final yp.b completion;

    public TransitionEndListener2(yp controller, ViewGroup viewGroup, View view, boolean z, rr.d operation, yp.b completion) {
        this.container = viewGroup;
        this.view = view;
        this.applyState = z;
        this.operation = operation;
        this.completion = completion;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.container.endViewTransition(this.view);
        if (this.applyState) {
            this.operation.a.b(this.view);
        }
        // Runs on every end, whether or not the view was passed on.
        this.completion.a();
    }
}
