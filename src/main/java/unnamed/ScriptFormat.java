package unnamed;

public class ScriptFormat {
}
