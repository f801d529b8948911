package unnamed;

public class UnitValue {
}
