package unnamed;

public class PromptAction {
}
