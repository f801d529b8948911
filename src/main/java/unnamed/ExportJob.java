package unnamed;

import android.net.Uri;
import java.io.OutputStream;

/** One document export: what the page said about the blob and how far writing has got. */
public class ExportJob {
    public final String id;
    public final String name;
    public final String defaultMime;
    public String mime;
    public long size = -1L;
    public PageChannel channel;
    public boolean awaitingChooser;
    public Uri uri;
    /** The stream that was opened for the chosen file; the executor's tasks close it. */
    public volatile OutputStream output;
    /** Set on the main thread once the chosen file is open and chunks may be written. */
    public OutputStream writer;
    /** True while a chunk or the end is being written. */
    public boolean finishing;
    public long offset;

    public ExportJob(String id, String name, String defaultMime) {
        this.id = id;
        this.name = name;
        this.defaultMime = defaultMime;
    }
}
