/*
 * Animator listener that copies each animated value onto the collapsing toolbar's scrim alpha, so
 * the scrim follows the animation. The animator must produce Integer values, because the value is
 * cast to int.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ScrimAlphaUpdater implements android.animation.ValueAnimator.AnimatorUpdateListener {

    public final CollapsingToolbarLayout layout;

    public ScrimAlphaUpdater(CollapsingToolbarLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        int collapsingToolbarLayoutScrimAlpha = (int) valueAnimator.getAnimatedValue();
        layout.setScrimAlpha(collapsingToolbarLayoutScrimAlpha);
    }
}
