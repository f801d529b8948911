package unnamed;

public class UnlockAction {
}
