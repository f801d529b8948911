package unnamed;

public class IconApi30 {
}
