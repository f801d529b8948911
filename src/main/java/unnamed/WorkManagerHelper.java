package unnamed;

public class WorkManagerHelper {
}
