/*
 * Callback pair for a menu item's action view collapsing or expanding.
 */
package unnamed;

import android.view.MenuItem;

@Deprecated
public interface MenuItemExpandListener2 {
    boolean onMenuItemActionCollapse(MenuItem menuItem);

    boolean onMenuItemActionExpand(MenuItem menuItem);
}
