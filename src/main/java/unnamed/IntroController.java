package unnamed;

public class IntroController {
}
