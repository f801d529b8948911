package unnamed;

public class CompleterTask {
}
