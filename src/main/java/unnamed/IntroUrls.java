package unnamed;

public class IntroUrls {
}
