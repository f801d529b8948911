package unnamed;

public class IntroContent {
}
