package unnamed;

public interface Resumable {
}
