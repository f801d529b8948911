package unnamed;

public class TypefaceCallback {
}
