package unnamed;

public class ListenableResult {
}
