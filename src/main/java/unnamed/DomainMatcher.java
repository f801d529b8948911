package unnamed;

public class DomainMatcher {
    /** A host matches a domain when it is the domain or one of its subdomains. */
    public static boolean matches(String host, String domain) {
        if (host == null) return false;
        String lower = host.toLowerCase(java.util.Locale.ROOT);
        return lower.equals(domain) || lower.endsWith("." + domain);
    }
}
