package unnamed;

public class NotificationApi26 {
}
