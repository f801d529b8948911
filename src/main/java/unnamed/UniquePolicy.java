package unnamed;

public class UniquePolicy {
}
