package unnamed;

public class ScriptResources {
}
