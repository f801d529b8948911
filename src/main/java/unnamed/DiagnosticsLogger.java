package unnamed;

public interface DiagnosticsLogger {
}
