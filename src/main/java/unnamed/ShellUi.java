package unnamed;

public class ShellUi {
}
