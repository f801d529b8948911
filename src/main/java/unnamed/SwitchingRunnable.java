package unnamed;

/** The export timeout: when it fires, the export is cancelled as unavailable. */
public class SwitchingRunnable implements Runnable {
    public final DocumentExporter exporter;
    public final byte kind;

    public SwitchingRunnable(DocumentExporter exporter, byte kind) {
        this.exporter = exporter;
        this.kind = kind;
    }

    @Override
    public void run() {
        DocumentExporter.cancelAsUnavailable(exporter);
    }
}
