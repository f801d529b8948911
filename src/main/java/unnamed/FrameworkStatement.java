/*
 * Keeps the statement typed as an SQLiteStatement beside the program base, which does the binding
 * and closing.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

/** A compiled platform statement. */
public class FrameworkStatement extends FrameworkProgram {
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
