package unnamed;

public class InboxMessage {
}
