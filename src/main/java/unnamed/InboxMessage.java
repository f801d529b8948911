/*
 * Holds one stored inbox message as immutable fields set once by the constructor: id, title, body,
 * link, receipt time and read flag.
 */
package unnamed;

/** One stored inbox message. */
public final class InboxMessage {
    public final long id;
    public final String title;
    public final String body;
    public final String url;
    public final long receivedAt;
    public final boolean read;

    public InboxMessage(long id, String title, String body, String url, long receivedAt, boolean read) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.url = url;
        this.receivedAt = receivedAt;
        this.read = read;
    }
}
