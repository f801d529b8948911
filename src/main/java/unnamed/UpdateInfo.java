package unnamed;

public class UpdateInfo {
}
