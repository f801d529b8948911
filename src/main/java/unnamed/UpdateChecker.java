/*
 * Fetches the version document, validates its download URL and builds an UpdateInfo, turning
 * malformed JSON into an IOException.
 */
package unnamed;

import java.io.IOException;
import org.json.JSONException;
import org.json.JSONObject;

/** Asks the shop's feed for the newest published app version. */
public class UpdateChecker {
    public static UpdateInfo check() throws IOException {
        try {
            JSONObject json = new JSONObject(ObjectUtil.fetch("/api/app-version.json"));
            String downloadUrl = PromoNotifier.validateHttpsUrl(json.optString("download_url"));
            // version_code and version_name are required; if either is missing, getLong or
            // getString throws JSONException, which is rethrown below as IOException.
            return new UpdateInfo(json.getLong("version_code"), json.getString("version_name"), downloadUrl);
        } catch (JSONException e) {
            throw new IOException("Bad version document", e);
        }
    }
}
