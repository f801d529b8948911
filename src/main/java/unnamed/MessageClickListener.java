package unnamed;

import android.view.View;

/** Opening an inbox message marks it read and opens its link. */
public class MessageClickListener implements View.OnClickListener {
    public final DrawerMenu menu;
    public final InboxMessage message;

    public MessageClickListener(DrawerMenu menu, InboxMessage message) {
        this.menu = menu;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        InboxManager.KIND_FOUR.markRead(menu.appContext, message.id);
        menu.openLink(message.url);
    }
}
