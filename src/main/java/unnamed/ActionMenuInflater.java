package unnamed;

public class ActionMenuInflater {
}
