package unnamed;

public class WorkSpecStore {
}
