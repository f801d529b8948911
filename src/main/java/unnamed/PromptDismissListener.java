package unnamed;

public class PromptDismissListener {
}
