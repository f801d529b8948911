package unnamed;

import java.util.Comparator;

/**
 * Orders inbox messages newest first: kind 1 by receivedAt, then id; kind 2 by id, then
 * receivedAt.
 */
public class SortComparator implements Comparator<InboxMessage> {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(InboxMessage a, InboxMessage b) {
        int byTime = Long.compare(b.receivedAt, a.receivedAt);
        int byId = Long.compare(b.id, a.id);
        if (kind == 1) return byTime != 0 ? byTime : byId;
        return byId != 0 ? byId : byTime;
    }
}
