/*
 * Drives a loading overlay shown while a WebView navigates, and gates injection of a bundled
 * bridge script. updateState records the URL and posts a show task after 200 ms and a timeout
 * after 5 s on a main-looper Handler. hideView removes those tasks, stops the dots animation, and
 * either hides the view at once or fades it out. sanitizeUrl and injectBridgeIfTrusted apply one
 * URL rule: https, a host accepted by DomainMatcher against AllowedHosts, no explicit port and no
 * user info.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldano.app.MonoxDotsLoading;
import com.soldano.app.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class NavigationOverlay {

    public final View view;
    public final Handler handler;
    public final MonoxDotsLoading dotsLoading;

    public boolean loaded;
    public boolean showScheduled;
    public boolean errored;
    public boolean disabled;
    public String currentUrl;
    public String pendingUrl;
    public String pendingTitle;
    public long hideGeneration;

    /**
     * Each task is one reused instance, so removeCallbacks cancels it by identity; only the byte
     * code tells them apart.
     */
    public final NavigationTimeout resetTask = new NavigationTimeout(this, (byte) 0);
    public final NavigationTimeout showTask = new NavigationTimeout(this, (byte) 1);
    public final NavigationTimeout timeoutTask = new NavigationTimeout(this, (byte) 2);

    public NavigationOverlay(View root) {
        this.view = root;
        this.handler = new Handler(Looper.getMainLooper());
        this.dotsLoading = root.findViewById(R.id.monox_navigation_dots);
        TextView label = root.findViewById(R.id.monox_navigation_label);
        label.setTypeface(AppFonts.nameTypeface(root.getContext(), false));
        TextView brand = root.findViewById(R.id.monox_navigation_brand);
        brand.setTypeface(AppFonts.nameTypeface(root.getContext(), true));
        ImageView logo = root.findViewById(R.id.monox_navigation_logo);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(0xFF050505);
        fill.setCornerRadius(12f * logo.getResources().getDisplayMetrics().density);
        logo.setBackground(fill);
        logo.setClipToOutline(true);
    }

    /**
     * A null first gives false; otherwise fragments are dropped, so two URLs differing only after
     * '#' compare as equal.
     */
    public static boolean isSameUrl(String first, String second) {
        if (first == null) return false;
        Uri firstUri = Uri.parse(first).buildUpon().fragment(null).build();
        Uri secondUri = Uri.parse(second).buildUpon().fragment(null).build();
        return Strings.areEqual(firstUri, secondUri);
    }

    /**
     * Returns null for null, over 4096 characters, blank, non-https, a disallowed host, an
     * explicit port (getPort returns -1 only when none is given) or user info; otherwise returns
     * the parsed URI as a string.
     */
    public static String sanitizeUrl(String url) {
        if (url == null || url.length() > 4096) return null;
        if (StringExtensionsKt.isBlank(url)) return null;
        Uri uri = UriUtil.toUri(url);
        if (!Strings.areEqual(uri.getScheme(), "https")) return null;
        if (!DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)) return null;
        if (uri.getPort() != -1 || uri.getUserInfo() != null) return null;
        return uri.toString();
    }

    public static String readBridgeScript(WebView webView) {
        try {
            // On a read failure the reader is closed with that failure attached before rethrowing;
            // every throwable, checked ones included, leaves unchecked through sneakyThrow.
            InputStream stream = webView.getContext().getAssets().open("monox-navigation.js");
            Charset charset = Encodings.UTF_8;
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
            String script;
            try {
                script = Strings.readText(reader);
            } catch (Throwable th) {
                RuntimeUtil.closeFinally(reader, th);
                throw th;
            }
            reader.close();
            return script;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void updateState(String url) {
        currentUrl = url;
        // Once a show is scheduled, further calls only update currentUrl, so both delays count
        // from the first call of the cycle.
        if (showScheduled) return;
        showScheduled = true;
        clearPending();
        handler.postDelayed(showTask, 200L);
        handler.postDelayed(timeoutTask, 5000L);
    }

    public final void hide() {
        hideView(false, true);
    }

    public final void clearPending() {
        handler.removeCallbacks(resetTask);
        pendingUrl = null;
        pendingTitle = null;
    }

    /**
     * With complete false, the load flags, currentUrl and showScheduled are kept, so if
     * showScheduled was true a later updateState posts nothing.
     */
    public final void hideView(boolean delay, boolean complete) {
        clearPending();
        handler.removeCallbacks(showTask);
        handler.removeCallbacks(timeoutTask);
        dotsLoading.running = false;
        dotsLoading.refresh();
        if (complete) {
            showScheduled = false;
            loaded = false;
            errored = false;
            currentUrl = null;
        }
        // Each hide passes a fresh generation to its end action, so a fade from an earlier hide
        // carries an older value than hideGeneration.
        long generation = hideGeneration + 1;
        hideGeneration = generation;
        // Cancel stops any running fade; a withEndAction action runs only when the animation ends
        // normally, not on cancel.
        view.animate().cancel();
        // Without a fade the view goes GONE with alpha back at 1, so the next showing starts
        // opaque.
        if (!delay || view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
            return;
        }
        view.animate()
                .alpha(0f)
                .setDuration(160L)
                .withEndAction(new HideEndAction(this, generation))
                .start();
    }

    public final void injectBridgeIfTrusted(WebView webView) {
        if (disabled) return;
        String url = webView.getUrl();
        String sanitized;
        // Same checks as sanitizeUrl except the 4096-character cap; the asset is reread on every
        // qualifying call and the evaluation result is ignored.
        if (url == null || StringExtensionsKt.isBlank(url)) {
            sanitized = null;
        } else {
            Uri uri = UriUtil.toUri(url);
            if (Strings.areEqual(uri.getScheme(), "https")
                    && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)
                    && uri.getPort() == -1
                    && uri.getUserInfo() == null) {
                sanitized = uri.toString();
            } else {
                sanitized = null;
            }
        }
        if (sanitized != null && FeatureFlags.isEnabled("WEB_MESSAGE_LISTENER")) {
            webView.evaluateJavascript(readBridgeScript(webView), null);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
