/*
 * Binds typed values (blob, double, long, null or text) to indexed statement parameters, and is
 * closed once binding is done.
 */
package unnamed;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindText(int index, String value);
}
