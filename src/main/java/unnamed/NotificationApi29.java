package unnamed;

public class NotificationApi29 {
}
