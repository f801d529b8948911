/*
 * Watches shared preferences and reacts only to the messages key, by posting a kind 0
 * DrawerMenuTask to the menu's handler.
 */
package unnamed;

import android.content.SharedPreferences;

/** Redraws the drawer's inbox parts when the stored inbox changes. */
public class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final DrawerMenu menu;

    public PrefsChangeListener(DrawerMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("messages".equals(key)) {
            // Posting runs the redraw on the handler's thread, whichever thread changed the
            // preference.
            menu.mainHandler.post(new DrawerMenuTask(menu, (byte) 0));
        }
    }
}
