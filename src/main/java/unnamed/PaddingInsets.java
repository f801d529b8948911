package unnamed;

public class PaddingInsets {
}
