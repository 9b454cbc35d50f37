/*
 * Tracks the state of a show/hide animation on the host controller. When the animation starts, it
 * applies the visibility change to the host's view and records the running animator. When it ends,
 * it clears that record and notifies the callback's listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public
class AnimationStateListener extends AnimatorListenerAdapter
{
  public final VisibilityAnimationController host;
  public final boolean entering;
  public final VisibilityAnimationController.Callback callback;

  public
  AnimationStateListener(final VisibilityAnimationController h, final boolean entering,
                         final VisibilityAnimationController.Callback callback)
  {
    this.host = h;
    this.entering = entering;
    this.callback = callback;
  }

  /** {@inheritDoc} */
  @Override
  public
  void onAnimationEnd(final Animator animation)
  {
    this.host.animState = 0;
    this.host.currentAnimator = null;
    if (this.callback != null)
    {
      // A non-null callback must be a VisibilityCallbackAdapter, or this cast throws. onShown is
      // called whether the animation was entering or not.
      final VisibilityCallbackAdapter adapter = (VisibilityCallbackAdapter) this.callback;
      adapter.listener.onShown(adapter.target);
    }
  }

  /** {@inheritDoc} */
  @Override
  public
  void onAnimationStart(final Animator animation)
  {
    this.host.view.setVisibilityInternal(0, this.entering);
    this.host.animState = 2;
    this.host.currentAnimator = animation;
  }
}
