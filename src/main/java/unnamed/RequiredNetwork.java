package unnamed;

public class RequiredNetwork {
}
