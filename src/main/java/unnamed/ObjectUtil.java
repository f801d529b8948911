package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's public feed: campaigns by id and the newest app version, read over HTTPS from the
 * shop origin. The system property monox.feed.origin points the client at another origin (the
 * stubs/ server on a development machine).
 */
public class ObjectUtil {
    public static int clamp(int value, int min, int max) {
        return Strings.coerceIn(value, min, max);
    }

    public static String feedOrigin() {
        return System.getProperty("monox.feed.origin", AllowedHosts.ORIGIN);
    }

    /** Reads a JSON document from the feed; anything but HTTP 200 is an IOException. */
    public static String fetch(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(feedOrigin() + path).openConnection();
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(12000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("Feed HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    if (out.size() > 1_048_576) throw new IOException("Feed response too large");
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The campaigns with an id above sinceId, in id order. Items without a positive id, a title,
     * a body or a shop link are left out; a plain http shop link is upgraded to https.
     */
    public static List<Campaign> messagesSince(long sinceId) throws IOException {
        try {
            String text = fetch("/api/poll.php?channel=app&format=object&since_id=" + sinceId);
            Object payload = new JSONObject("{\"v\":" + text + "}").get("v");
            JSONArray rows;
            if (payload instanceof JSONArray) {
                rows = (JSONArray) payload;
            } else if (((JSONObject) payload).has("notifications")) {
                rows = ((JSONObject) payload).getJSONArray("notifications");
            } else {
                rows = ((JSONObject) payload).getJSONArray("items");
            }
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject item = rows.optJSONObject(i);
                if (item == null) continue;
                Long id = LongParser.parseOrNull(item.optString("id"));
                String title = item.optString("title").trim();
                String body = item.optString("body", item.optString("message")).trim();
                String url = PromoNotifier.normalizeHttpsUrl(item.optString("url", item.optString("click_url")));
                if (id == null || id <= 0 || id <= sinceId || title.isEmpty() || body.isEmpty() || url == null) continue;
                campaigns.add(new Campaign(id, title, body, url));
            }
            campaigns.sort((a, b) -> Long.compare(a.id, b.id));
            return campaigns;
        } catch (JSONException | ClassCastException e) {
            throw new IOException("Feed JSON has no campaign list", e);
        }
    }
}
