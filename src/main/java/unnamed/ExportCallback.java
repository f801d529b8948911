package unnamed;

import java.io.OutputStream;

/**
 * Takes an executor step's outcome back to the main thread for the job that is still active:
 * kind 0 after the file was opened, kind 1 after a chunk was written, kind 2 after the file was
 * closed. A failure cancels the export as unavailable.
 */
public class ExportCallback implements Runnable {
    public final DocumentExporter exporter;
    public final ExportJob job;
    public final Object result;
    public final byte kind;

    public ExportCallback(DocumentExporter exporter, ExportJob job, Object result, byte kind) {
        this.exporter = exporter;
        this.job = job;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (exporter.currentJob != job) return;
        if (result instanceof FailureResult) {
            DocumentExporter.cancelAsUnavailable(exporter);
            return;
        }
        switch (kind) {
            case 0:
                job.writer = (OutputStream) result;
                exporter.sendEventToPage(job, "ready", 0L);
                return;
            case 1:
                job.offset += ((Long) result).longValue();
                job.finishing = false;
                exporter.sendEventToPage(job, "ack", job.offset);
                return;
            default:
                exporter.currentJob = null;
                exporter.handler.removeCallbacks(exporter.timeoutRunnable);
                exporter.sendEventToPage(job, "done", job.offset);
        }
    }
}
