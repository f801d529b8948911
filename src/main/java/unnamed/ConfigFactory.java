/*
 * Factory interface that turns a database configuration into an OpenHelper.
 */
package unnamed;

public interface ConfigFactory {
    OpenHelper createOpenHelper(DatabaseConfiguration configuration);
}
