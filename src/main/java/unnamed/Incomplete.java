package unnamed;

public interface Incomplete {
}
