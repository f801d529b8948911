package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** An operation's outcome, to which listeners can be added. */
public class ResultFuture {
    public final ListenableFuture listeners;

    public ResultFuture(ListenableFuture listeners) {
        this.listeners = listeners;
    }
}
