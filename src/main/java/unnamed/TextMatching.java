package unnamed;

public class TextMatching {
}
