package unnamed;

/** Whether the notification prompt has been answered, shared by its buttons and cancel listener. */
public class PromptState {
    public boolean handled;
}
