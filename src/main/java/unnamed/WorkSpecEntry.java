package unnamed;

public class WorkSpecEntry {
}
