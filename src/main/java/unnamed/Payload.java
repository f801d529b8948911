package unnamed;

import java.io.Closeable;

/** An open connection that compiles SQL into statements. */
public interface Payload extends Closeable {
    SqlStatement prepare(String sql);
}
