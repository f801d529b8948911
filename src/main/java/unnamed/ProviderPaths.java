package unnamed;

public class ProviderPaths {
}
