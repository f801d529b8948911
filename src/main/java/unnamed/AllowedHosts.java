package unnamed;

public class AllowedHosts {
}
