/*
 * Adapts a platform SQLiteProgram to StatementBinder by forwarding each bind call and close to it
 * unchanged.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

/** Binds values to a compiled platform program. */
public class FrameworkProgram implements StatementBinder {
    public final SQLiteProgram delegate;

    public FrameworkProgram(SQLiteProgram delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // Platform bind indexes start at 1, so the first placeholder is index 1.
        delegate.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindText(int index, String value) {
        // Text goes through bindString, which rejects null, so null values need bindNull instead.
        delegate.bindString(index, value);
    }

    @Override
    public void close() {
        delegate.close();
    }
}
