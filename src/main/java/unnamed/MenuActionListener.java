/*
 * Callbacks for a click on a menu item and for an update to a menu entry.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuItemClick(MenuHost menu, MenuItem item);

    void onMenuItemUpdate(MenuHost menu, MenuEntry entry);
}
