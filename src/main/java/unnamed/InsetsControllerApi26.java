package unnamed;

public class InsetsControllerApi26 {
}
