package unnamed;

public interface WebViewRequestHook {
}
