/*
 * Builds a table from names to directories for one authority by scanning the XML resource's start
 * tags. Only cache-path and files-path tags give a directory, resolved against the app's cache and
 * files directories.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import com.soldano.app.R;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

/** The FileProvider's roots for an authority, read from res/xml/file_paths.xml. */
public class ProviderPaths {
    public final String authority;
    /**
     * Keys are the name attributes and values are canonical File roots; a name that appears twice
     * keeps the root read last.
     */
    public final Map roots = new HashMap();

    public ProviderPaths(String authority) {
        this.authority = authority;
    }

    public static ProviderPaths forAuthority(Context context, String authority) {
        ProviderPaths paths = new ProviderPaths(authority);
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.file_paths)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                File base = null;
                switch (parser.getName()) {
                    case "cache-path":
                        base = context.getCacheDir();
                        break;
                    case "files-path":
                        base = context.getFilesDir();
                        break;
                    // Any other tag, the root element included, leaves base null and adds nothing.
                    default:
                        break;
                }
                String name = parser.getAttributeValue(null, "name");
                if (base != null && name != null) {
                    String path = parser.getAttributeValue(null, "path");
                    // With no path attribute the directory itself is the root; a path of images
                    // under cache-path gives the cache directory's images folder.
                    File root = path == null ? base : new File(base, path);
                    // The canonical form is absolute, with . and .. segments resolved.
                    paths.roots.put(name, root.getCanonicalFile());
                }
            }
        } catch (Exception e) {
            // Any failure, including an I/O error while making a path canonical, becomes an
            // IllegalArgumentException that keeps the cause.
            throw new IllegalArgumentException("Failed to parse file_paths.xml", e);
        }
        return paths;
    }

    public static String removeTrailingSlash(String path) {
        // Removes one slash only: "a//" becomes "a/", and an empty string comes back unchanged.
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
