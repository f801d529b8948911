package unnamed;

public class FragmentManager2 {
}
