package unnamed;

public class d10 {
}
