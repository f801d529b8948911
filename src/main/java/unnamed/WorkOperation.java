package unnamed;

public class WorkOperation {
}
