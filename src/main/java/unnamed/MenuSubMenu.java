package unnamed;

import android.view.SubMenu;

/**
 * Combines CompatMenu with the platform SubMenu, so one type can be passed wherever either is
 * expected.
 */
public interface MenuSubMenu extends CompatMenu, SubMenu {}
