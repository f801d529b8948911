package unnamed;

public class NavClickListener {
}
