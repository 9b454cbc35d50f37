/*
 * Finishes a fragment's animation when its animator ends: it releases the container's hold on the
 * view, clears the animator stored on the fragment, and reports the end of the transition only if
 * an animator had been stored and the view is no longer a child of the container.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TransitionEndListener extends AnimatorListenerAdapter {
   public final ViewGroup container;
   public final View view;
   public final Fragment fragment;
   public final FragmentTransitions.FragmentTransitionCallback callback;
   public final TransitionInfo transitionInfo;

   public TransitionEndListener(ViewGroup container, View view, Fragment fragment, FragmentTransitions.FragmentTransitionCallback callback, TransitionInfo t) {
      this.container = container;
      this.view = view;
      this.fragment = fragment;
      this.callback = callback;
      this.transitionInfo = t;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      // Ends the view transition on the container so that it stops keeping this view for the
      // animation.
      this.container.endViewTransition(this.view);
      Animator anim = this.fragment.getAnimator();
      this.fragment.setAnimator(null);
      if (anim != null && this.container.indexOfChild(this.view) < 0) {
         this.callback.onTransitionEnd(this.fragment, this.transitionInfo);
      }
   }
}
