package unnamed;

public interface ConnectionSource {
}
