package unnamed;

public class LongParser {
}
