package unnamed;

public class PendingHistory {
}
