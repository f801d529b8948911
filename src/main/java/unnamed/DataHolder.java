package unnamed;

/** The text of one page message. */
public class DataHolder {
    private final String data;

    public DataHolder(String data) {
        this.data = data;
    }

    public String getString() {
        return data;
    }
}
