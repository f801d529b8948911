package unnamed;

public class NotificationApi36 {
}
