/*
 * Adapts a menu item's expand and collapse callbacks to a MenuItemExpandListener2. It passes the
 * item through and returns the delegate's answer, which Android uses to allow or block the change.
 */
package unnamed;

import android.view.MenuItem;

public class MenuItemExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItemExpandListener2 delegate;

    public MenuItemExpandListener(MenuItemExpandListener2 listener) {
        this.delegate = listener;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.delegate.onMenuItemActionCollapse(menuItem);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.delegate.onMenuItemActionExpand(menuItem);
    }
}
