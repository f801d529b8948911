package unnamed;

public class IconApi28 {
}
