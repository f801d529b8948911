package unnamed;

/** A ConfigFactory that makes its open helper by wrapping the configuration. */
public interface OpenHelperFactory extends ConfigFactory {
    OpenHelper wrap(DatabaseConfiguration configuration);

    @Override
    default OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return wrap(configuration);
    }
}
