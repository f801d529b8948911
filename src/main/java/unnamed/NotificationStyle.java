package unnamed;

public class NotificationStyle {
}
