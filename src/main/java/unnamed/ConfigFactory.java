package unnamed;

public interface ConfigFactory {
}
