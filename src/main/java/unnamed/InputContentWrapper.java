package unnamed;

public class InputContentWrapper {
}
