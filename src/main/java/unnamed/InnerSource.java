package unnamed;

public class InnerSource {
}
