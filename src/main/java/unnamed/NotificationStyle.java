package unnamed;

/** A notification's expanded style; kind 10 is big text. */
public class NotificationStyle {
    public final byte kind;
    public CharSequence bigText;

    public NotificationStyle(byte kind) {
        this.kind = kind;
    }
}
