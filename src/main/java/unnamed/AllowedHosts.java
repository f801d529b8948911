/*
 * isAllowed accepts only https URIs whose host is HOST or one of its subdomains, with no explicit
 * port and no user info.
 */
package unnamed;

import android.net.Uri;

/** The shop's own hosts: what stays inside the WebView. */
public class AllowedHosts {
    public static final String HOST = "shop.example";
    public static final String HOSTS = HOST;
    public static final String ORIGIN = "https://" + HOST;

    public static boolean isAllowed(Uri uri) {
        return Strings.areEqual(uri.getScheme(), "https") && DomainMatcher.matches(uri.getHost(), HOSTS)
                && uri.getPort() == -1 && uri.getUserInfo() == null;
    }

    public static boolean isAllowedOrigin(Uri uri) {
        return isAllowed(uri);
    }
}
