package unnamed;

public class WorkPlaceholder {
}
