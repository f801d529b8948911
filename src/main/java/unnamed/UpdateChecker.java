package unnamed;

public class UpdateChecker {
}
