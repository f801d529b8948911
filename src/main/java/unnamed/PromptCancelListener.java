package unnamed;

public class PromptCancelListener {
}
