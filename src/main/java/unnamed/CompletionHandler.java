package unnamed;

public abstract class CompletionHandler {
}
