package unnamed;

public class FrameworkProgram {
}
