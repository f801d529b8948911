package unnamed;

public class NotificationReminder {
}
