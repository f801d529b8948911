package unnamed;

public class IntroScriptTask {
}
