package unnamed;

import androidx.lifecycle.ViewModel;

/** Survives rotation: whether the prompt showed this session and whether settings are open. */
public class NotificationReminder extends ViewModel {
    public boolean promptShown;
    public boolean awaitingSettings;
}
