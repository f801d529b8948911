package unnamed;

public class WorkKeys {
}
