package unnamed;

public class UnsafeAccess {
}
