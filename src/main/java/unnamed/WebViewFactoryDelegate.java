package unnamed;

public interface WebViewFactoryDelegate {
}
