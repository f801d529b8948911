package unnamed;

public class ContentBuilderImpl {
}
