package unnamed;

public class InsetsControllerApi35 {
}
