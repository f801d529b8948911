package unnamed;

import android.net.Uri;

/** Kind 3 runs a drawer item's action; kind 2 hands an update's download link to another app. */
public class ActionClickListener implements Action {
    public final DrawerMenu menu;
    public final Object value;
    public final byte kind;

    public ActionClickListener(DrawerMenu menu, Object value, byte kind) {
        this.menu = menu;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ExternalLinkOpener.open(menu.activity, Uri.parse(((UpdateInfo) value).downloadUrl));
        } else {
            ((Action) value).run();
        }
    }
}
