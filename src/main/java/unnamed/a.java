package unnamed;

public class a {
}
