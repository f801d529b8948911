package unnamed;

public class EmptyValue {
}
