package unnamed;

public class InsetsControllerImpl {
}
