/*
 * Runs a group of ViewAnimator objects as one unit. start applies the shared duration and
 * interpolator to each animator, attaches one shared proxy listener and starts it, while stop
 * cancels them all. The proxy turns the per-animator callbacks into a single start and a single
 * end for the outer listener, and clears running once every animator has reported its end.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Class to run multiple animations together.
 */
public class AnimatorSet {
    public final ArrayList<ViewAnimator> animators = new ArrayList<>();

    public ViewPropertyAnimatorListener listener;

    public Interpolator interpolator;

    /**
     * A negative value means there is no shared duration; start applies it to each animator only
     * when it is 0 or more.
     */
    public long duration = -1;

    public boolean running;

    public void stop() {
        if(!running)
            return;

        for(ViewAnimator animator : animators)
            animator.cancel();

        running = false;
    }

    public void start() {
        if(running)
            return;

        for(ViewAnimator animator : animators) {
            if(duration >= 0)
                animator.setDuration(duration);

            if(interpolator != null) {
                View view = animator.viewRef.get();
                if(view != null)
                    view.animate().setInterpolator(interpolator);
            }

            // The proxy is always attached: its end count is what clears running.
            animator.setListener(proxyListener);

            animator.start();
        }

        running = true;
    }

    public final ViewPropertyAnimatorListener proxyListener = new ViewPropertyAnimatorListenerAdapter() {
        private boolean started = false;
        private int finishedCount = 0;

        @Override
        public void onAnimationEnd(View animation) {
            finishedCount++;
            // With three animators, the third end call fires the outer end once, passing null as
            // the view, and resets the counters for the next run.
            if(finishedCount == animators.size()) {
                if(listener != null)
                    listener.onAnimationEnd(null);

                finishedCount = 0;
                started = false;

                running = false;
            }
        }

        @Override
        public void onAnimationStart(View animation) {
            if(started)
                return;

            started = true;

            if(listener != null)
                listener.onAnimationStart(null);
        }
    };
}
