package unnamed;

public class DataHolder {
}
