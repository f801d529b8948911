package unnamed;

public class FragmentAttrs {
}
