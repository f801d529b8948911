package unnamed;

public class NavigationTimeout {
}
