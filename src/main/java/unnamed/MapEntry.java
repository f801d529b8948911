package unnamed;

public class MapEntry {
}
