package unnamed;

public class FragmentRegistry {
}
