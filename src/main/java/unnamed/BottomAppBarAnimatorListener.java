/*
 * Hooks a BottomAppBar's animation start and end: start increments the bar's m field, while end
 * first calls BottomAppBar.a on the bar and then sets its h field to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/** An animator listener for animations on a BottomAppBar. */
public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ++bottomAppBar.m;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar.a(bottomAppBar);
        bottomAppBar.h = null;
    }
}
