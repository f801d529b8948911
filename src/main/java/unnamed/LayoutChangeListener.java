package unnamed;

public class LayoutChangeListener {
}
