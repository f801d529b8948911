package unnamed;

import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

/** Fills the drawer and refreshes the inbox when the drawer opens. */
public class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final DrawerMenu menu;

    public DrawerListener(DrawerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (menu.destroyed) return;
        menu.rebuildDrawer();
        menu.fetchMessages(false);
    }
}
