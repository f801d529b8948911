package unnamed;

public class EntryIterator {
}
