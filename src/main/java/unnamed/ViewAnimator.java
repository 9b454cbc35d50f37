/*
 * Declares the calls a driver needs on one view's animation: duration, listener, start and cancel.
 * The setters return the animator so calls can be chained.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/** One view's property animation, as AnimatorSet drives it (ViewPropertyAnimatorCompat's role). */
public abstract class ViewAnimator {
    /**
     * Held weakly, so a running animation does not keep a removed view alive; get() then returns
     * null.
     */
    public WeakReference<View> viewRef;

    public abstract void cancel();

    public abstract ViewAnimator setDuration(long duration);

    public abstract ViewAnimator setListener(ViewPropertyAnimatorListener listener);

    public abstract void start();
}
