/*
 * Animation listener that finishes a fragment operation once the fragment's exit animation ends.
 * It posts to the container, clears the fragment's animating-away marker, and then tells the
 * operation listener that the operation is done.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class FragmentAnimationEndListener implements Animation.AnimationListener
{
    public final ViewGroup container;
    public final Fragment fragment;
    public final Uploader.Listener listener;
    public final Operation operation;
    
    public FragmentAnimationEndListener(final ViewGroup container, final Fragment fragment, final Uploader.Listener listener, final Operation operation) {
        this.container = container;
        this.fragment = fragment;
        this.listener = listener;
        this.operation = operation;
    }
    
    public void onAnimationEnd(final Animation animation) {
        // The work is posted to the container, so it runs on a later pass of its message queue
        // rather than inside the animation callback.
        this.container.post((Runnable)new Runnable() {
            @Override
            public void run() {
                // The marker is checked and cleared before notifying, so each operation is
                // reported once even if this runs again; the listener must be a
                // FragmentOperationListener.
                if (FragmentAnimationEndListener.this.fragment.getAnimatingAway() != null) {
                    FragmentAnimationEndListener.this.fragment.setAnimatingAway(null);
                    final FragmentAnimationEndListener outer = FragmentAnimationEndListener.this;
                    ((FragmentOperationListener)outer.listener).onOperationEnd(outer.fragment, outer.operation);
                }
            }
        });
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
    
    public void onAnimationStart(final Animation animation) {
    }
}
