package unnamed;

public class WorkRequestBuilder {
}
