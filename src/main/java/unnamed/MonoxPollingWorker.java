package unnamed;

public class MonoxPollingWorker {
}
