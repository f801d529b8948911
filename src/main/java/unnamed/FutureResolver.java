package unnamed;

/** Attaches a completer to a job that will complete its future. */
public interface FutureResolver {
    Object launchJob(FutureCompleter completer);
}
