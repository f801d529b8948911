package unnamed;

public class DrawerListener {
}
