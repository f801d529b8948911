package unnamed;

public class ExternalSchemes {
}
