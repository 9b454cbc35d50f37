/*
 * Holds only the panel's menu, which stays null until it is set.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** A panel of the window; DecorAttachListener closes its menu. */
public class WindowPanel {
    public MenuBuilder menu;
}
