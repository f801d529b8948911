package unnamed;

public class CoroutineErrors {
}
