package unnamed;

public class DaoQuery {
}
