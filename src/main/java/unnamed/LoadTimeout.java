package unnamed;

public class LoadTimeout {
}
