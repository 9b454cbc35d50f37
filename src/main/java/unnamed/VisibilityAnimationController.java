/*
 * Keeps the state shared by show and hide: the animation state, the Animator currently running if
 * there is one, and the host view that receives visibility changes.
 */
package unnamed;

import android.animation.Animator;

/** Show/hide animation state of a floating button (FloatingActionButtonImpl's role). */
public abstract class VisibilityAnimationController {
    public int animState;
    public Animator currentAnimator;
    public Host view;

    /** The animated view. */
    public interface Host {
        /**
         * fromUser is passed through so the host can tell a user's request from an internal one.
         */
        void setVisibilityInternal(int visibility, boolean fromUser);
    }

    /** Told when a show or hide animation finishes. */
    public interface Callback {
    }
}
