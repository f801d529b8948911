package unnamed;

public class RowClickListener {
}
