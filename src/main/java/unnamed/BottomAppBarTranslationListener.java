/*
 * Callback that, given a FloatingActionButton, sets the button's horizontal translation from a
 * value computed for the stored bar and index. It then registers a second callback on the button
 * that calls back into the same bar.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarTranslationListener extends FloatingActionButton.a {
  public final BottomAppBar bar;
  public final int index;

  public BottomAppBarTranslationListener(BottomAppBar bar, int index) {
    this.bar = bar;
    this.index = index;
  }

  @Override
  public void a(FloatingActionButton fab) {
    fab.setTranslationX(BottomAppBar.b(BottomAppBarTranslationListener.this.bar, BottomAppBarTranslationListener.this.index));
    fab.r(new FloatingActionButton.a() {
      @Override
      public void b(FloatingActionButton fab) {
        BottomAppBar.a(BottomAppBarTranslationListener.this.bar);
      }
    }, true);
  }
}
