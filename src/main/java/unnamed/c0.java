package unnamed;

public class c0 {
}
