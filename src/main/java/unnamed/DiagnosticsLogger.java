package unnamed;

/** Reports a profile installer's diagnostics and result codes. */
public interface DiagnosticsLogger {
    void logDiagnostic();

    void logResult(int code, Object extra);
}
