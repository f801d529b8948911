package unnamed;

public class yi {
}
