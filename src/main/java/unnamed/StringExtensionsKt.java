package unnamed;

public class StringExtensionsKt {
}
