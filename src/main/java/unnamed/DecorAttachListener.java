/*
 * When the view is detached from the window, tears down the delegate's transient UI. It dismisses
 * the decor parent's popups, cancels any pending popup runnable, then dismisses and drops the
 * popup. Last, it runs the delegate's cleanup and closes the menu of panel 0.
 */
package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;

public class DecorAttachListener implements ContentFrameLayout.OnAttachListener {

    public final WindowDelegate delegate;

    public DecorAttachListener(WindowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAttachedFromWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.delegate.decorContentParent != null) {
            this.delegate.decorContentParent.dismissPopups();
        }
        if (this.delegate.popup != null) {
            this.delegate.window.getDecorView().removeCallbacks(this.delegate.popupRunnable);
            if (this.delegate.popup.isShowing()) {
                // An IllegalArgumentException from dismiss is swallowed so that the cleanup and
                // the menu close still run.
                try {
                    this.delegate.popup.dismiss();
                } catch (IllegalArgumentException ignored) {}
            }
            this.delegate.popup = null;
        }
        this.delegate.onDetachCleanup();
        final WindowPanel st = this.delegate.getPanel(0);
        if (st.menu != null) {
            st.menu.close(true);
        }
    }
}
