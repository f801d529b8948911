package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.soldano.app.MainActivity;

/**
 * The refresh script's answer: a refresh id above the previous one means the page refreshed
 * itself; anything else reloads the WebView, if it is still on the same URL.
 */
public class RefreshCallback implements ValueCallback<String> {
    private final long token;
    private final MainActivity activity;
    private final WebView view;
    private final long previousId;
    private final String url;

    public RefreshCallback(long token, MainActivity activity, WebView view, long previousId, String url) {
        this.token = token;
        this.activity = activity;
        this.view = view;
        this.previousId = previousId;
        this.url = url;
    }

    @Override
    public void onReceiveValue(String value) {
        if (activity.refreshToken != token) return;
        Long id = value == null ? null : LongParser.parseOrNull(value.replace("\"", ""));
        if (id != null && id > previousId) {
            activity.lastRefreshId = id;
        } else if (Strings.areEqual(view.getUrl(), url)) {
            view.reload();
        }
        activity.stopRefreshing();
    }
}
