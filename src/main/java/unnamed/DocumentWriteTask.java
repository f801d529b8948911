/*
 * The kind 3 task stores the opened stream in job.output, and later kind 4 tasks write to that
 * stream. The opening task must therefore finish before any write task runs. Every outcome,
 * including a failure, is posted back: kind 0 for the open and kind 1 for a write.
 */
package unnamed;

import android.net.Uri;
import java.io.OutputStream;

/**
 * Runs on the export executor: kind 3 opens the chosen file for writing, kind 4 writes one chunk.
 * The outcome is posted back to the main thread as an ExportCallback.
 */
public class DocumentWriteTask implements Runnable {
    public final DocumentExporter exporter;
    public final ExportJob job;
    public final Uri uri;
    public final byte[] data;
    public final byte kind;

    public DocumentWriteTask(DocumentExporter exporter, Uri uri, ExportJob job, byte kind) {
        this(exporter, job, uri, null, kind);
    }

    public DocumentWriteTask(DocumentExporter exporter, ExportJob job, byte[] data, byte kind) {
        this(exporter, job, null, data, kind);
    }

    private DocumentWriteTask(DocumentExporter exporter, ExportJob job, Uri uri, byte[] data, byte kind) {
        this.exporter = exporter;
        this.job = job;
        this.uri = uri;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object result;
        try {
            if (kind == 3) {
                // Mode "wt" truncates an existing file, so no old bytes remain past the new
                // content.
                OutputStream stream = exporter.contentResolver.openOutputStream(uri, "wt");
                // openOutputStream can return null, and throwing here sends that case down the
                // failure path.
                if (stream == null) throw new java.io.FileNotFoundException(uri.toString());
                job.output = stream;
                result = stream;
            } else {
                job.output.write(data);
                // A write reports the number of bytes in this chunk.
                result = Long.valueOf(data.length);
            }
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        exporter.handler.post(new ExportCallback(exporter, job, result, kind == 3 ? (byte) 0 : (byte) 1));
    }
}
