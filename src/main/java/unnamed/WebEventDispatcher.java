/*
 * Routes messages sent by web pages in a WebView to one of three handlers chosen by the kind byte.
 * The same class also acts as a database open-helper factory and as an input-method content
 * handler, and target is cast to a different type in each role. In dispatch, every branch first
 * checks that the message came from the expected WebView's main frame and from an accepted origin.
 * Only then does it read the message string and act on it: kind 2 forwards export requests and
 * events to a document exporter, and kind 4 posts a script to the intro page. Any other kind turns
 * a notification payload into a delivered web push and replies with a receipt.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import android.view.Gravity;

import java.util.List;

import org.json.JSONObject;

/**
 * Each instance is a fixed pair of kind and target. The runtime type of target must match the role
 * it is used in, or the casts in the methods below throw ClassCastException.
 */
public final class WebEventDispatcher implements WebViewRequestHook, ConfigFactory, AccessibilityViewCommand {
    public final byte kind;
    public final Object target;

    /**
     * webView is the sender and is compared by identity with the handler's own WebView. uri is the
     * origin of the message, and pageChannel is the route used to reply to the page.
     */
    @Override
    public void dispatch(WebView webView, DataHolder dataHolder, Uri uri, boolean isMainFrame, PageChannel pageChannel) {
        // kind selects which handler the target belongs to
        switch (this.kind) {
            // Export branch: both the message origin and the page currently loaded in the
            // exporter's WebView must be HTTPS on an allowed host before the message is read.
            case 2:
                DocumentExporter documentExporter = (DocumentExporter) this.target;
                WebView exporterWebView = documentExporter.webView;
                // Once the exporter is closed, later messages are dropped without any reply or
                // toast.
                if (documentExporter.destroyed) {
                    return;
                }
                if (webView != exporterWebView || !isMainFrame || !Strings.areEqual(uri.getScheme(), "https") || !DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS) || !CollectionUtils.listOf(new Integer[]{-1, 443}).contains(Integer.valueOf(uri.getPort()))) {
                    return;
                }
                String url = exporterWebView.getUrl();
                Uri pageUri;
                String pageUrl;
                // The loaded page is validated on its own, apart from the message origin. A null,
                // blank, non-HTTPS or disallowed page URL leaves pageUrl null.
                if (url == null || StringExtensionsKt.isBlank(url) || !Strings.areEqual((pageUri = UriUtil.parse(url)).getScheme(), "https") || !DomainMatcher.matches(pageUri.getHost(), AllowedHosts.HOSTS)) {
                    pageUrl = null;
                } else if (pageUri.getPort() != -1 || pageUri.getUserInfo() != null) {
                    pageUrl = null;
                } else {
                    pageUrl = pageUri.toString();
                }
                if (pageUrl == null) {
                    return;
                }
                String message = dataHolder.getString();
                if (message == null) {
                    return;
                }
                // A message longer than 48000 characters cancels the export with a toast instead
                // of being parsed.
                if (message.length() > 48000) {
                    DocumentExporter.cancelAsUnavailable(documentExporter);
                    return;
                }
                Object outcome;
                try {
                    JSONObject json = new JSONObject(message);
                    // A "request" message must carry url, because getString throws when it is
                    // absent and control then lands in the catch. name is optional and comes back
                    // as an empty string from optString. Every other type goes to onExportEvent
                    // together with the reply channel.
                    if (Strings.areEqual(json.optString("type"), "request")) {
                        String exportUrl = json.getString("url");
                        documentExporter.startExport(exportUrl, json.optString("name"), null);
                    } else {
                        documentExporter.onExportEvent(json, pageChannel);
                    }
                    outcome = UnitValue.INSTANCE;
                } catch (Throwable error) {
                    outcome = new FailureResult(error);
                }
                // Exceptions from parsing and from the exporter calls are held in outcome instead
                // of propagating. A non-null value from ResultUtils.exceptionOrNull(outcome) cancels the export through
                // the default-argument toast variant.
                if (ResultUtils.exceptionOrNull(outcome) != null) {
                    DocumentExporter.cancelAsUnavailable(documentExporter);
                    return;
                }
                return;
            // Intro branch: the origin must equal the exact string, so a trailing slash or an
            // explicit port fails the comparison.
            case 4:
                IntroController introController = (IntroController) this.target;
                WebView introWebView = introController.webView;
                if (webView != introWebView || !isMainFrame) {
                    return;
                }
                String origin = uri.toString();
                if (!Strings.areEqual(origin, "https://intro.monox.invalid")) {
                    return;
                }
                List pages = IntroController.pages;
                // The script runs only while the WebView still shows an intro URL. A null message
                // becomes an empty script, and the task is posted to the WebView's message queue
                // instead of being run inline.
                if (IntroUrls.isIntroUrl(introWebView.getUrl())) {
                    String script = dataHolder.getString();
                    if (script == null) {
                        script = "";
                    }
                    introWebView.post(new IntroScriptTask(introController, script, (byte) 0));
                    return;
                }
                return;
            default:
                // In this branch the target is the WebView itself, and both the origin and the
                // currently loaded page URL must pass validation.
                WebView targetWebView = (WebView) this.target;
                if (webView != targetWebView || !isMainFrame) {
                    return;
                }
                if (!AllowedHosts.isAllowed(uri)) {
                    return;
                }
                if (PromoNotifier.validateHttpsUrl(targetWebView.getUrl()) == null) {
                    return;
                }
                String content = dataHolder.getString();
                // A null payload or one over 8192 characters is ignored silently, unlike the
                // export branch, which cancels with a toast.
                if (content == null || content.length() > 8192) {
                    return;
                }
                try {
                    JSONObject notification = new JSONObject(content);
                    if (!Strings.areEqual(notification.optString("type"), "notification")) {
                        return;
                    }
                    String rawTitle = notification.optString("title");
                    // Title, body and id are each trimmed and passed to truncate with limits of
                    // 100, 500 and 120. A missing field comes back from optString as an empty
                    // string and then fails the emptiness checks below.
                    String title = StringExtensionsKt.truncate(100, StringExtensionsKt.trim(rawTitle).toString());
                    String rawBody = notification.optString("body");
                    String body = StringExtensionsKt.truncate(500, StringExtensionsKt.trim(rawBody).toString());
                    String rawId = notification.optString("id");
                    String notificationId = StringExtensionsKt.truncate(120, StringExtensionsKt.trim(rawId).toString());
                    String targetUrl = PromoNotifier.validateHttpsUrl(notification.optString("url"));
                    // A notification is delivered only when the link passes HTTPS validation and
                    // id, title and body are all non-empty.
                    if (targetUrl != null && notificationId.length() != 0 && title.length() != 0) {
                        if (body.length() == 0) {
                            return;
                        }
                        PromoNotifier promoNotifier = PromoNotifier.INSTANCE;
                        Context applicationContext = targetWebView.getContext().getApplicationContext();
                        boolean accepted = promoNotifier.deliverWebPush(applicationContext, notificationId, title, body, targetUrl);
                        // The receipt is truncated but not trimmed. A blank receipt means the page
                        // gets no reply, although the notification has already been delivered.
                        String rawReceipt = notification.optString("receipt");
                        String receipt = StringExtensionsKt.truncate(120, rawReceipt);
                        if (StringExtensionsKt.isBlank(receipt)) {
                            return;
                        }
                        try {
                            // The reply has the form
                            // {"type":"notification-result","receipt":...,"accepted":true|false}.
                            // A failure to send is swallowed here so it does not reach the outer
                            // catch and get logged as an invalid payload.
                            pageChannel.send(new JSONObject().put("type", "notification-result").put("receipt", receipt).put("accepted", accepted).toString());
                            return;
                        } catch (Throwable ignored) {
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.w("NOVAPP-WebNotification", "Invalid web notification payload", e);
                    return;
                }
        }
    }

    /**
     * The arguments come in the order target then kind, which is the reverse of the field order.
     */
    public WebEventDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.ConfigFactory
    public OpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        Context context = (Context) this.target;
        String name = configuration.name;
        OpenHelperFactory openHelperFactory = configuration.callback;
        if (name != null && name.length() != 0) {
            return new FrameworkOpenHelper(context, name, openHelperFactory, true, true);
        }
        Logger.error("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    /**
     * Wraps the input method's content in a ClipData and hands it to ViewCompat.performReceiveContent with target
     * as the view. The method returns true only when that returns null.
     */
    public boolean commitInputContent(ContentBuilder contentInfo, int i, Bundle bundle) {
        ConfigHolder configHolder = (ConfigHolder) this.target;
        Bundle extras = bundle;
        // On API 25 and later, when bit 1 of the flags is set, read permission is requested first.
        // If that request fails, the method returns false so the caller can fall back.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((InputContentSource) contentInfo.source).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentSource) contentInfo.source).getInputContentInfo();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The caller's bundle is copied before INPUT_CONTENT_INFO is added, so the
                // original extras are never modified.
                extras = new Bundle(extras);
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(((InputContentSource) contentInfo.source).getDescription(), new ClipData.Item(((InputContentSource) contentInfo.source).getContentUri()));
        // API 31 and later use ContentBuilder, while older versions fill ContentBuilderImpl
        // directly. Both paths use flag value 2 and carry the same link URI and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            ContentBuilder contentBuilder = new ContentBuilder(clipData, 2);
            contentBuilder.setLinkUri(((InputContentSource) contentInfo.source).getLinkUri());
            contentBuilder.setExtras(extras);
            return ViewCompat.performReceiveContent((View) configHolder, contentBuilder.build()) == null;
        }
        ContentBuilderImpl contentBuilderImpl = new ContentBuilderImpl();
        contentBuilderImpl.clip = clipData;
        contentBuilderImpl.flags = 2;
        contentBuilderImpl.setLinkUri(((InputContentSource) contentInfo.source).getLinkUri());
        contentBuilderImpl.setExtras(extras);
        return ViewCompat.performReceiveContent((View) configHolder, contentBuilderImpl.build()) == null;
    }

    /** Kind 3: the drawer layout's "open menu" accessibility action opens the drawer. */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        DrawerMenu drawerMenu = (DrawerMenu) this.target;
        if (!drawerMenu.drawerEnabled) {
            return false;
        }
        drawerMenu.drawerLayout.openDrawer(Gravity.LEFT);
        return true;
    }
}
