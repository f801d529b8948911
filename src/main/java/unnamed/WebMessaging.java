package unnamed;

public class WebMessaging {
}
