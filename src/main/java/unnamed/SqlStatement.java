package unnamed;

/** A compiled SQL statement. */
public interface SqlStatement {
}
