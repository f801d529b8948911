package unnamed;

public class FontCallbackHolder {
}
