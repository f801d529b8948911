package unnamed;

public class ExternalLinkOpener {
}
