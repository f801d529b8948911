package unnamed;

public class SortComparator {
}
