package unnamed;

public class InputContentSource {
}
