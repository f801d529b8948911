package unnamed;

public class VisualStateCallback {
}
