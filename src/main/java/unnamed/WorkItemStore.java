package unnamed;

public class WorkItemStore {
}
