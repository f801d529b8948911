package unnamed;

public class ContentBuilder {
}
