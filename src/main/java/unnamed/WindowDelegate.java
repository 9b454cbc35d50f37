/*
 * Exposes the window, the decor content parent, the popup and its runnable so a detach listener
 * can reach them. getPanel returns a feature id's panel, and onDetachCleanup handles the remaining
 * cleanup.
 */
package unnamed;

import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.widget.DecorContentParent;

/** The window-side state DecorAttachListener tidies when the content frame detaches. */
public abstract class WindowDelegate {
    public DecorContentParent decorContentParent;
    public PopupWindow popup;
    public Runnable popupRunnable;
    public Window window;

    public abstract void onDetachCleanup();

    public abstract WindowPanel getPanel(int featureId);
}
