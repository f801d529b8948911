package unnamed;

public class OperationLauncher {
}
