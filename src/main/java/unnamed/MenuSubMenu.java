/*
 * Combines the support Menu interface with SubMenu in one type.
 */
package unnamed;

import android.view.SubMenu;
import androidx.core.internal.view.SupportMenu;

public interface MenuSubMenu extends SupportMenu, SubMenu {}
