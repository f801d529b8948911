package unnamed;

public class NetworkRequestSpec {
}
