package unnamed;

/** A view's own padding, to which the system-bar insets are added. */
public class PaddingInsets {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaddingInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
