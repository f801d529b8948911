package unnamed;

public class RectListFactory {
}
