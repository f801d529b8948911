package unnamed;

public class ExportCallback {
}
