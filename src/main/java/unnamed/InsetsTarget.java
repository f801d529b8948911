package unnamed;

public class InsetsTarget {
}
