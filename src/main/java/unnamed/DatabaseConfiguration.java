package unnamed;

public class DatabaseConfiguration {
}
