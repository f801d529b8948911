package unnamed;

public class FrameworkStatement {
}
