/*
 * Finishes an ExportJob's output stream in one of two ways chosen by the type byte. Type 0 closes
 * the stream and deletes the job's URI through the exporter's content resolver, discarding any
 * error. Other types flush and close the stream, then post an ExportCallback carrying either
 * success or the caught error to the exporter's handler.
 */
package unnamed;

import java.io.OutputStream;

public final class FileWriteCleanup implements Runnable {
    public final byte type;
    public final ExportJob pendingWrite;
    public final DocumentExporter downloads;

    public FileWriteCleanup(DocumentExporter documentExporter, ExportJob exportJob, byte type) {
        this.type = type;
        this.downloads = documentExporter;
        this.pendingWrite = exportJob;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte type = this.type;
        ExportJob exportJob = this.pendingWrite;
        DocumentExporter exporter = this.downloads;
        switch (type) {
            case 0:
                try {
                    OutputStream outputStream = exportJob.output;
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    // output is cleared only if close succeeds; a throwing close leaves the field
                    // set.
                    exportJob.output = null;
                } catch (Throwable unused) {
                }
                // Deletion still runs when closing failed, and any delete error is ignored.
                if (exportJob.uri != null) {
                    try {
                        exporter.contentResolver.delete(exportJob.uri, null, null);
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
                return;
            default:
                Object result;
                try {
                    OutputStream stream = exportJob.output;
                    // getClass() makes a null output throw, and the catch turns that into an
                    // FailureResult result.
                    stream.getClass();
                    stream.flush();
                    OutputStream stream2 = exportJob.output;
                    stream2.getClass();
                    stream2.close();
                    exportJob.output = null;
                    result = UnitValue.INSTANCE;
                } catch (Throwable th) {
                    result = new FailureResult(th);
                }
                // The outcome is handed to the handler's thread; on success the callback receives
                // UnitValue.
                exporter.handler.post(new ExportCallback(exporter, exportJob, result, (byte) 2));
                return;
        }
    }
}
