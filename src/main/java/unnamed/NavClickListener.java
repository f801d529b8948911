/*
 * Runs one drawer or panel action, chosen by a kind byte fixed at construction. Most kinds call
 * into the shared DrawerMenu, its activity and its DrawerLayout. A few build and start platform
 * intents directly instead. Each case returns on its own, so kinds never fall through into one
 * another.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The drawer's and panel pages' buttons, by kind: 0 and 1 about, 2 and 3 close the page, 4 check
 * for updates, 5 replay the intro, 6 support, 7 website, 8 app-link settings, 9 privacy, 10 app
 * links, 11 notification settings, 12 refresh messages, 14 close the drawer, 15 store, 16 inbox,
 * 17 share the product, 18 refresh the page.
 */
public class NavClickListener implements Action {
    public final DrawerMenu menu;
    public final byte kind;

    public NavClickListener(DrawerMenu menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        DrawerMenu menu = this.menu;
        switch (kind) {
            case 0:
            case 1:
                menu.showAbout();
                return;
            case 2:
            case 3:
                menu.closeContent();
                return;
            case 4:
                // The flag on the menu stops a second check from starting while one is marked as
                // running; this method only sets it and never clears it.
                if (menu.updateChecking) return;
                menu.updateChecking = true;
                menu.showAbout();
                // The check itself is handed to the menu's executor as a DrawerMenuTask of kind 1,
                // after the about page is already showing.
                menu.executor.submit(new DrawerMenuTask(menu, (byte) 1));
                return;
            case 5:
                menu.closeContent();
                // The panel page is closed before the intro starts from step 0.
                menu.activity.showIntro(0, true);
                return;
            case 6:
                menu.openLink(AllowedHosts.ORIGIN + "/support/");
                return;
            case 7:
            // Kinds 7 and 15 both open the root of the origin.
            case 15:
                menu.openLink(AllowedHosts.ORIGIN + "/");
                return;
            case 8: {
                // API 31 added a settings screen for the links an app opens by default; earlier
                // versions fall back to the app's details screen.
                String action = Build.VERSION.SDK_INT >= 31 ? Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS
                        : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                try {
                    // The package: URI points the screen at this app. A device without such a
                    // screen throws ActivityNotFoundException, which is ignored, so the tap then
                    // does nothing.
                    menu.activity.startActivity(new Intent(action, Uri.parse("package:" + menu.activity.getPackageName())));
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            case 9:
                menu.openLink(AllowedHosts.ORIGIN + "/privacy/");
                return;
            case 10:
                menu.showAppLinks();
                return;
            case 11:
                menu.activity.openNotificationSettings();
                return;
            case 12:
                menu.fetchMessages(true);
                return;
            case 16:
                menu.drawerLayout.closeDrawers();
                menu.panelState = PanelState.INBOX;
                // The drawer closes first, then the inbox is recorded as the panel state and
                // shown, and only then are messages fetched, with false where kind 12 passes true.
                menu.showInbox();
                menu.fetchMessages(false);
                return;
            case 17: {
                String url = menu.currentProductUrl();
                // Without a current product URL there is nothing to share, so the tap does
                // nothing.
                if (url == null) return;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, url);
                menu.drawerLayout.closeDrawers();
                // createChooser always shows the system share sheet under the given title, instead
                // of going straight to a remembered default app.
                menu.activity.startActivity(Intent.createChooser(send, menu.activity.getString(com.soldano.app.R.string.monox_share_product)));
                return;
            }
            case 18:
                // Closed at once: refresh refuses while the drawer is open.
                menu.drawerLayout.closeDrawer(menu.drawerView, false);
                menu.activity.refresh();
                return;
            // Every other kind, including 13 and 14, only closes the drawer.
            default:
                menu.drawerLayout.closeDrawers();
        }
    }
}
