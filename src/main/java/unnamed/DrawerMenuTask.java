/*
 * Runs one of three DrawerMenu jobs, chosen by the type byte. Type 0 refreshes the unread badge
 * and redraws the inbox when that panel is open. Type 1 checks for an update. Any other value
 * fetches messages and merges them into the inbox store. The last two post their result back
 * through drawerMenu.mainHandler as a ViewPostAction, with failures passed on rather than thrown.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DrawerMenuTask implements Runnable {
    public final byte type;
    public final DrawerMenu owner;

    public DrawerMenuTask(DrawerMenu drawerMenu, byte b) {
        this.type = b;
        this.owner = drawerMenu;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.type;
        DrawerMenu drawerMenu = this.owner;
        switch (b) {
            case 0:
                // Nothing is touched once the menu is destroyed.
                if (!drawerMenu.destroyed) {
                    drawerMenu.updateUnreadBadge();
                    if (drawerMenu.panelState == PanelState.INBOX) {
                        drawerMenu.showInbox();
                    }
                }
                return;
            case 1: {
                Object result;
                try {
                    result = UpdateChecker.check();
                } catch (Throwable th) {
                    result = new FailureResult(th);
                }
                // A failed check is passed on as a null UpdateInfo.
                UpdateInfo updateInfo = (UpdateInfo) (result instanceof FailureResult ? null : result);
                drawerMenu.mainHandler.post(new ViewPostAction(drawerMenu, updateInfo, (byte) 5));
                return;
            }
            default: {
                Object messages;
                try {
                    List list = ObjectUtil.messagesSince(0L);
                    messages = list;
                    // Fetched messages are posted even after destroy, but they are merged only
                    // while the menu is alive.
                    if (!drawerMenu.destroyed) {
                        Context context = drawerMenu.appContext;
                        InboxManager.KIND_FOUR.mergeMessages(context, list, false);
                    }
                } catch (Throwable th) {
                    // A fetch or merge error is posted as a FailureResult instead of the list.
                    messages = new FailureResult(th);
                }
                drawerMenu.mainHandler.post(new ViewPostAction(drawerMenu, messages, (byte) 4));
                return;
            }
        }
    }
}
