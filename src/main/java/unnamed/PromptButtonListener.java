package unnamed;

public class PromptButtonListener {
}
