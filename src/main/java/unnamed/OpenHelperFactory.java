package unnamed;

public interface OpenHelperFactory {
    OpenHelper wrap(DatabaseConfiguration configuration);
}
