/*
 * Hosts the app's single full-screen WebView and keeps it on HTTPS pages of the allowed hosts,
 * falling back to a bundled offline page when no network with validated internet is available.
 * onCreate builds the helper objects (navigation overlay, progress loader, drawer menu, fullscreen
 * controller, document exporter), plays a splash video, picks a start URL from saved history, a
 * deep link or the default, and then loads it. Many public flags (offline, loadPending,
 * redirecting, slowLoadStopped, refreshing, resumed, introView, notificationDialog) are shared
 * across methods and together decide whether pull-to-refresh, the notification prompt and the
 * offline page's pause signal are allowed. Every navigation passes the same validation as loadPage
 * before any state changes. onDestroy tears the helpers down in a fixed order after setting
 * destroyed, so guarded methods stop acting during teardown.
 */
package com.soldano.app;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import unnamed.ActivityCallback;
import unnamed.AllowedHosts;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.CollectionUtils;
import unnamed.ContextListener;
import unnamed.ContractSpec;
import unnamed.DocumentExporter;
import unnamed.DownloadListenerAdapter;
import unnamed.DownloadSource;
import unnamed.DrawerMenu;
import unnamed.EmptyItems;
import unnamed.Encodings;
import unnamed.FailureResult;
import unnamed.Failures;
import unnamed.FeatureFlags;
import unnamed.FullscreenController;
import unnamed.InboxManager;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi35;
import unnamed.InsetsControllerImpl;
import unnamed.InsetsTarget;
import unnamed.IntroController;
import unnamed.MainActivityCallback;
import unnamed.MainWebChromeClient;
import unnamed.MapUtils;
import unnamed.ModelDefaults;
import unnamed.NavigationInterceptor;
import unnamed.NavigationOverlay;
import unnamed.NetworkMonitor;
import unnamed.NotificationReminder;
import unnamed.OfflineBridge;
import unnamed.PaddingInsets;
import unnamed.PageLoader;
import unnamed.PanelState;
import unnamed.PendingHistory;
import unnamed.PromoNotifier;
import unnamed.PromptAction;
import unnamed.PromptButtonListener;
import unnamed.PromptCancelListener;
import unnamed.PromptDismissListener;
import unnamed.PromptState;
import unnamed.ProviderPaths;
import unnamed.RefreshCallback;
import unnamed.RefreshTimeout;
import unnamed.ResultUtils;
import unnamed.ScriptResources;
import unnamed.ShellUi;
import unnamed.ShellWebViewClient;
import unnamed.StateProvider;
import unnamed.StringExtensionsKt;
import unnamed.ShellTask;
import unnamed.ShellAction;
import unnamed.TextMatching;
import unnamed.DomainMatcher;
import unnamed.Strings;
import unnamed.UriUtil;
import unnamed.UnitValue;
import unnamed.ValuePair;
import unnamed.ValueProvider;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoPreparedListener;
import unnamed.ViewInsets;
import unnamed.ViewInsetsHelper;
import unnamed.WebEventDispatcher;
import unnamed.WebMessaging;
import unnamed.WebNotificationScript;
import unnamed.WebUtils;
import unnamed.WindowFlags;
import unnamed.WindowHelper;

/** Fullscreen WebView shell. */
public final class MainActivity extends BaseActivity {
    /**
     * Preferences file that records whether the notification prompt has ever appeared;
     * showNotificationPrompt reads the old value of PromptSeen before overwriting it with true.
     */
    private static final String PrefsName = "monox_notification_prefs";
    private static final String PromptSeen = "prompt_shown";

    public static final int FLAG_NONE = 0;

    public WebView webView;
    public NotificationReminder notificationReminder;
    public Dialog notificationDialog;
    /**
     * True between onResume and onPause; both the notification prompt and the offline page's
     * unpause require it.
     */
    public boolean resumed;
    /**
     * While set, canRefresh and maybePromptNotifications refuse to act; reconnectIfOnline and
     * showOfflinePage clear it.
     */
    public boolean redirecting;
    public View splashOverlay;
    public VideoView splashVideo;
    /**
     * Set by hideSplash or when the activity is recreated from a bundle; hideSplash returns early
     * once it is true, so its fade runs at most once.
     */
    public boolean splashFinished;
    public IntroController introView;
    /**
     * Means the intro should appear once the splash is finished; showIntro and a deep link in
     * onNewIntent clear it, and it also keeps the offline page paused.
     */
    public boolean introPending;
    public int introPage;
    public boolean introReplay;
    public boolean created;
    public boolean studioPending;
    public boolean destroyed;
    /**
     * Set when handleSlowLoad stops a page; it blocks canRefresh until reconnectIfOnline clears
     * it.
     */
    public boolean slowLoadStopped;
    /** Set while the load-failed panel shows for a main-frame error. */
    public boolean networkError;
    /**
     * Read by handleSlowLoad to tell whether the timed-out load is still in progress, and by
     * canRefresh; the slow-load and offline paths clear it.
     */
    public boolean loadPending;
    public boolean refreshing;
    /**
     * Raised on each refresh start and by stopRefreshing, so a token captured by an earlier
     * RefreshTimeout or RefreshCallback no longer equals this field.
     */
    public long refreshToken;
    public long lastRefreshId;
    /**
     * Set by showOfflinePage; it makes refresh reconnect instead of reloading and keeps the
     * connection notice hidden.
     */
    public boolean offline;
    /**
     * Cleared by loadPage and set by showOfflinePage; volatile so a read from another thread sees
     * the latest write.
     */
    public volatile boolean offlineMode;
    public boolean offlineFallback;
    /**
     * Stops reconnectIfOnline from starting a second reload; only beginOnlineLoad clears it.
     */
    public boolean reconnecting;
    public ConnectivityManager connectivityManager;
    public boolean networkCallbackRegistered;
    public FrameLayout rootContainer;
    public NavigationOverlay navigationLoading;
    public PageLoader pageLoading;
    public DrawerMenu nativeShell;
    public SwipeRefreshLayout refreshLayout;
    public FullscreenController fullscreen;
    public DocumentExporter documentBridge;
    public TextView connectionNotice;
    public String slowLoadUrl;
    public View networkErrorPanel;
    /**
     * A pending chooser callback; onDestroy completes it with null so the page is not left
     * waiting.
     */
    public ValueCallback fileCallback;
    /**
     * captureUri and captureFile are set together by createFileChooserIntent and cleared together
     * by clearCaptureFile.
     */
    public Uri captureUri;
    public File captureFile;
    public final ActivityResultLauncher settingsLauncher;
    /**
     * Last accepted target URL; showOfflinePage and reconnectIfOnline use it as the page to return
     * to.
     */
    public String homeUrl;
    public boolean networkAvailable;
    public final Handler mainHandler;
    public final NetworkMonitor networkCallback;
    public final Handler splashHandler;
    public final ShellTask splashTimeout;
    public final PendingHistory navigationHistory;
    public long lastAutoRefreshAt;
    public final ShellTask hideNoticeRunnable;
    public final ActivityResultLauncher chooserLauncher;
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Initializes every final field, so the handlers, runnables and result launchers already exist
     * when onCreate runs.
     */
    public MainActivity() {
        getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat", new StateProvider(this));
        addOnContextAvailableListener(new ContextListener(this));
        ContractSpec settingsContract = new ContractSpec((byte) 1);
        settingsLauncher = registerForActivityResult(settingsContract, new ActivityCallback(this, (byte) 2));
        // Default home page until onCreate picks the real start URL.
        homeUrl = "https://shop.example/";
        networkAvailable = true;
        mainHandler = new Handler(Looper.getMainLooper());
        networkCallback = new NetworkMonitor(this, (byte) 1);
        splashHandler = new Handler(Looper.getMainLooper());
        splashTimeout = new ShellTask(this, (byte) 2);
        navigationHistory = new PendingHistory();
        lastAutoRefreshAt = -60000L;
        hideNoticeRunnable = new ShellTask(this, (byte) 3);
        ContractSpec chooserContract = new ContractSpec((byte) 2);
        chooserLauncher = registerForActivityResult(chooserContract, new ActivityCallback(this, (byte) 3));
        ContractSpec permissionContract = new ContractSpec((byte) 2);
        permissionLauncher = registerForActivityResult(permissionContract, new ActivityCallback(this, (byte) 4));
    }

    /** Stops a page load that is taking too long and shows the slow-load panel. */
    public static final void handleSlowLoad(MainActivity activity, WebView view, String url) {
        if (activity.isDestroyed()) {
            return;
        }
        if (view == activity.webView && Strings.areEqual(view.getUrl(), url) && activity.loadPending) {
            activity.slowLoadStopped = true;
            activity.loadPending = false;
            activity.navigationLoading.hide();
            view.stopLoading();
            // With no network at timeout, the offline page replaces the slow-load panel and keeps
            // homeUrl as the page to return to.
            if (!activity.isOnline()) {
                activity.showOfflinePage(activity.homeUrl);
                return;
            }
            // The URL of the stopped page is kept alongside the panel that is shown next.
            activity.slowLoadUrl = url;
            ((TextView) activity.findViewById(R.id.network_error_title)).setText(R.string.monox_load_slow);
            ((TextView) activity.findViewById(R.id.network_error_detail)).setText(R.string.monox_load_slow_detail);
            activity.networkErrorPanel.setVisibility(View.VISIBLE);
        }
    }

    /** Bit 2 of {@code defaults} keeps the cache; bit 4 forces {@code showOverlay} off. */
    public static void loadPage(MainActivity activity, String url, boolean showOverlay, int defaults) {
        // bypassCache is 1 unless bit 2 is set; for example openUrl passes 2 and uses the normal
        // cache, while reconnectIfOnline passes 4, so bit 2 is clear, no-cache headers are sent
        // and the overlay is forced off.
        int bypassCache = (defaults & 2) != 0 ? 0 : 1;
        if ((defaults & 4) != 0) {
            showOverlay = false;
        }
        String validUrl;
        Uri uri;
        if (!StringExtensionsKt.isBlank(url) && Strings.areEqual((uri = UriUtil.parse(url)).getScheme(), "https")
                && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)
                && uri.getPort() == -1 && uri.getUserInfo() == null) {
            validUrl = uri.toString();
        } else {
            validUrl = null;
        }
        if (validUrl == null) {
            return;
        }
        // Leaving offline mode happens only after validation; the offline flag itself is not
        // touched here.
        activity.offlineMode = false;
        activity.navigationLoading.hide();
        activity.pageLoading.reset();
        if (showOverlay) {
            NavigationOverlay overlay = activity.navigationLoading;
            String currentUrl = activity.webView.getUrl();
            String target = NavigationOverlay.sanitizeUrl(validUrl);
            // The overlay starts only when the URL maps to a target, the overlay has not been
            // released by onDestroy, and the WebView is not already on that target; a visible
            // overlay is finished first so two runs never overlap.
            if (target != null && !overlay.disabled && !NavigationOverlay.isSameUrl(currentUrl, target)) {
                if (overlay.showScheduled) {
                    overlay.hideView(false, true);
                }
                overlay.updateState(target);
            }
        }
        WebView view = activity.webView;
        // Cache mode is reset on every load; a fresh copy is forced with request headers instead
        // of a cache mode.
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (bypassCache != 0) {
            ValuePair[] headers = {new ValuePair("Cache-Control", "no-cache"), new ValuePair("Pragma", "no-cache")};
            HashMap<String, String> headerMap = new HashMap<>(MapUtils.mapCapacity(2));
            MapUtils.putAll(headerMap, headers);
            view.loadUrl(validUrl, headerMap);
            return;
        }
        view.loadUrl(validUrl);
    }

    /**
     * Uses the same checks as loadPage, then stores the URL as homeUrl before checking the
     * network, so the offline page and a later reconnect both aim at it.
     */
    public final void openUrl(String url) {
        String validUrl;
        Uri uri;
        if (!StringExtensionsKt.isBlank(url) && Strings.areEqual((uri = UriUtil.parse(url)).getScheme(), "https")
                && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS) && uri.getPort() == -1
                && uri.getUserInfo() == null) {
            validUrl = uri.toString();
        } else {
            validUrl = null;
        }
        if (validUrl == null) {
            return;
        }
        this.homeUrl = validUrl;
        if (isOnline()) {
            loadPage(this, validUrl, true, 2);
            return;
        }
        offlineFallback = true;
        // Offline, only a public URL is passed on; showOfflinePage ignores null and keeps the old
        // homeUrl.
        showOfflinePage(WebUtils.isPublicUrl(validUrl) ? validUrl : null);
    }

    public final void openNotificationSettings() {
        Intent intent;
        // From API 26 the intent opens the app's notification settings directly; older versions
        // open the general app details screen.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse("package:" + getPackageName()));
        }
        // awaitingSettings is set before launch so that onStop keeps promptShown and
        // maybePromptNotifications does not prompt again; it is reset if startActivity throws, for
        // example when no activity can handle the intent, and onResume clears it on return.
        notificationReminder.awaitingSettings = true;
        Object result;
        try {
            startActivity(intent);
            result = UnitValue.INSTANCE;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        if (ResultUtils.exceptionOrNull(result) != null) {
            notificationReminder.awaitingSettings = false;
        }
    }

    public final void refresh() {
        try {
            // On the offline page, a pull only stops the spinner and tries to reconnect.
            if (offline) {
                refreshLayout.setRefreshing(false);
                reconnectIfOnline();
                return;
            }
            if (canRefresh() && !refreshing) {
                // Refreshable but with no network: the spinner stops and the offline page is
                // shown, keeping homeUrl.
                if (!isOnline()) {
                    refreshLayout.setRefreshing(false);
                    showOfflinePage(homeUrl);
                    return;
                }
                refreshing = true;
                WebView view = webView;
                String url = view.getUrl();
                if (url == null) {
                    stopRefreshing();
                    return;
                }
                // A new token marks this refresh; for example refreshToken 4 becomes 5 and both
                // the 1500 ms timeout and the script callback receive 5, so if stopRefreshing then
                // raises the field to 6, both of them hold an old value.
                long token = refreshToken + 1L;
                refreshToken = token;
                long previousId = lastRefreshId;
                mainHandler.postDelayed(new RefreshTimeout(token, this), 1500L);
                // The refresh script is read from assets on each pull and run in the page; its
                // result goes to RefreshCallback with the token, WebView, previous id and URL.
                InputStream stream = view.getContext().getAssets().open("monox-refresh.js");
                String script;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Encodings.UTF_8), 8192)) {
                    script = Strings.readText(reader);
                }
                view.evaluateJavascript(script, new RefreshCallback(token, this, view, previousId, url));
                return;
            }
            // Reached when refresh is not allowed or one is already running; only the spinner is
            // stopped.
            refreshLayout.setRefreshing(false);
        } catch (Throwable e) {
            // The IOException from opening the asset is rethrown unchecked.
            throw sneakyThrow(e);
        }
    }

    public final void updateConnectionNotice(boolean online, boolean initial) {
        // Any pending auto-hide is cancelled first so an earlier timer cannot hide a newer notice.
        mainHandler.removeCallbacks(hideNoticeRunnable);
        // The notice stays hidden at startup when online and while the offline page is active.
        if (online && initial || offline) {
            connectionNotice.setVisibility(View.GONE);
            return;
        }
        connectionNotice.setText(online ? R.string.monox_online_notice : R.string.monox_offline_notice);
        connectionNotice.setVisibility(View.VISIBLE);
        // Only the online notice hides itself, after 3.5 s; the offline notice stays until the
        // next call.
        if (online) {
            mainHandler.postDelayed(hideNoticeRunnable, 3500L);
        }
    }

    public final void showNotificationPrompt() {
        try {
            // Does nothing while finishing, or when a prompt dialog is already on screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            Dialog existing = notificationDialog;
            if (existing != null && existing.isShowing()) {
                return;
            }
            // Read before the write below, so PromptAction learns whether the prompt had appeared
            // before this time.
            boolean alreadyShown = getSharedPreferences(PrefsName, 0).getBoolean(PromptSeen, false);
            notificationReminder.promptShown = true;
            getSharedPreferences(PrefsName, 0).edit().putBoolean(PromptSeen, true).apply();
            PromptAction enableAction = new PromptAction(this, alreadyShown);
            // The "later" action is shared by the later button and the cancel listener, so
            // dismissing by back or outside tap counts as "later".
            ValueProvider laterAction = new ShellAction(this, (byte) 9);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The dialog content is laid out right to left.
            layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            layout.setPadding(ShellUi.dp(this, 24), ShellUi.dp(this, 28), ShellUi.dp(this, 24), ShellUi.dp(this, 22));
            GradientDrawable background = new GradientDrawable();
            background.setColor(-15658732);
            background.setCornerRadius(ShellUi.dp(this, 24));
            background.setStroke(ShellUi.dp(this, 1), -13092805);
            layout.setBackground(background);
            ImageView icon = new ImageView(this);
            icon.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ShellUi.dp(this, 78), ShellUi.dp(this, 78));
            iconParams.bottomMargin = ShellUi.dp(this, 17);
            icon.setLayoutParams(iconParams);
            layout.addView(icon);
            TextView title = ShellUi.createText(this,
                    "\u062e\u0628\u0631\u0647\u0627\u06cc \u0645\u0647\u0645 \u0627\u06a9\u0645\u0647",
                    20.0F, -1, true);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
            TextView message = ShellUi.createText(this,
                    "\u06a9\u0627\u0644\u06a9\u0634\u0646\u200c\u0647\u0627\u06cc \u062a\u0627\u0632\u0647 \u0648 \u0645\u0648\u062c\u0648\u062f\u0634\u062f\u0646 \u0645\u062d\u0635\u0648\u0644\u0627\u062a \u0645\u0646\u062a\u062e\u0628 \u0631\u0648 \u0628\u0647\u062a \u062e\u0628\u0631 \u0645\u06cc\u200c\u062f\u06cc\u0645. \u0627\u062e\u062a\u06cc\u0627\u0631 \u0631\u0648\u0634\u0646 \u06cc\u0627 \u062e\u0627\u0645\u0648\u0634 \u06a9\u0631\u062f\u0646 \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627 \u0647\u0645\u06cc\u0634\u0647 \u0628\u0627 \u062a\u0648\u0626\u0647.",
                    13.0F, -4539714, false);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, ShellUi.dp(this, 13), 0, ShellUi.dp(this, 24));
            layout.addView(message);
            View enableButton = ShellUi.createButton(this,
                    "\u0641\u0639\u0627\u0644\u200c\u06a9\u0631\u062f\u0646 \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627",
                    -921105, -15658732);
            View laterButton = ShellUi.createButton(this, "\u0641\u0639\u0644\u0627\u064b \u0646\u0647", -14342873, -1);
            layout.addView(enableButton);
            layout.addView(laterButton);
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            Window dimWindow = dialog.getWindow();
            if (dimWindow != null) {
                dimWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // One PromptState is shared by both buttons and the cancel listener, so all three
            // routes see the same state for this dialog.
            PromptState handled = new PromptState();
            enableButton.setOnClickListener(new PromptButtonListener(handled, dialog, enableAction, (byte) 0));
            laterButton.setOnClickListener(new PromptButtonListener(handled, dialog, laterAction, (byte) 1));
            dialog.setOnCancelListener(new PromptCancelListener(handled, laterAction));
            dialog.show();
            Window shownWindow = dialog.getWindow();
            if (shownWindow != null) {
                // The width is the smaller of the screen width minus 32 dp and 430 dp, so a narrow
                // phone keeps a margin and a wide screen is capped; the height wraps the content.
                shownWindow.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels - ShellUi.dp(this, 32),
                        ShellUi.dp(this, 430)), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.setOnDismissListener(new PromptDismissListener(this));
            // Stored so later calls see it showing and skip a second prompt, and so onDestroy and
            // showIntro can dismiss it.
            notificationDialog = dialog;
            // With the dialog showing, syncOfflinePause now reports paused to the offline page.
            syncOfflinePause(false);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void showIntro(int page, boolean replay) {
        // Only one intro exists at a time; a non-null introView blocks another.
        if (destroyed || isFinishing() || isDestroyed() || introView != null) {
            return;
        }
        introPending = false;
        introReplay = replay;
        Dialog dialog = notificationDialog;
        if (dialog != null) {
            // The intro replaces a showing notification prompt.
            dialog.dismiss();
        }
        navigationLoading.hide();
        ((DrawerLayout) findViewById(R.id.monox_drawer_layout)).closeDrawers();
        nativeShell.setDrawerEnabled(false);
        ((DrawerLayout) findViewById(R.id.monox_drawer_layout))
                .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        IntroController intro = new IntroController(this, page, new MainActivityCallback(this, (byte) 2));
        introView = intro;
        // The intro fills the root container on top of the WebView and drawer.
        rootContainer.addView(intro, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        intro.requestFocus();
        // introView is now set, so the offline page is told to pause.
        syncOfflinePause(false);
    }

    /** Tells the offline page whether it should pause while something covers it. */
    public final void syncOfflinePause(boolean forcePause) {
        WebView view = webView;
        // Acts only while the offline page is loaded in the WebView.
        if (view == null || !offline || !WebUtils.isOfflineUrl(view.getUrl())) {
            return;
        }
        boolean paused = true;
        // paused becomes false only when every check passes: not destroyed, not forced, no intro
        // shown or pending, resumed, no prompt showing, native panel hidden and the drawer check
        // satisfied; for example onPause passes true, so the page always pauses there.
        if (!destroyed && !forcePause && introView == null && !introPending && resumed) {
            Dialog dialog = notificationDialog;
            if ((dialog == null || !dialog.isShowing())
                    && findViewById(R.id.monox_native_panel).getVisibility() != View.VISIBLE) {
                View drawer = findViewById(R.id.monox_drawer);
                if (drawer == null || !((DrawerLayout) findViewById(R.id.monox_drawer_layout)).isDrawerOpen(drawer)) {
                    paused = false;
                }
            }
        }
        // The optional call means a page without the hook ignores the message.
        webView.evaluateJavascript("window.MONOX_OFFLINE_PAUSE?.(" + paused + ");", null);
    }

    public final void applySystemBars() {
        rootContainer.setBackgroundColor(getColor(R.color.monox_shell_background));
        Window window = getWindow();
        InsetsTarget target = new InsetsTarget(rootContainer);
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= 35 ? new InsetsControllerApi35(window, target, (byte) 1)
                : sdk >= 30 ? new InsetsControllerImpl(window, target, (byte) 1)
                : sdk >= 26 ? new InsetsControllerApi26(window, target, (byte) 0)
                : new InsetsControllerImpl(window, target, (byte) 0)).applyBars();
    }

    /** A returning or fallback page reloads the last known online page once. */
    public final void reconnectIfOnline() {
        // The reconnecting flag ensures one reload per offline period; showOfflinePage clears it
        // through beginOnlineLoad.
        if (destroyed || isDestroyed() || isFinishing() || reconnecting) {
            return;
        }
        // Only applies while offline or while the WebView still shows an offline URL.
        if (!offline && !WebUtils.isOfflineUrl(webView.getUrl())) {
            return;
        }
        boolean online = isOnline();
        // The offline page is told the connection state whether or not a reload follows.
        webView.evaluateJavascript("window.MONOX_OFFLINE_CONNECTION?.(" + online + ");", null);
        if (online) {
            String target;
            // A pending studio visit takes precedence over homeUrl; an unusable homeUrl falls back
            // to the default page.
            if (studioPending) {
                target = "https://shop.example/studio/";
            } else {
                target = WebUtils.normalizeUrl(homeUrl);
                if (target == null) {
                    target = "https://shop.example/";
                }
            }
            redirecting = false;
            homeUrl = target;
            networkAvailable = true;
            updateConnectionNotice(true, false);
            slowLoadStopped = false;
            reconnecting = true;
            // Flag 4 turns the overlay off and leaves bit 2 clear, so the reload bypasses the
            // cache.
            loadPage(this, target, false, 4);
        }
    }

    public final void notifyPermissionChanged() {
        WebView view = webView;
        // Only pages whose origin PromoNotifier recognizes are told about permission state.
        if (view == null || PromoNotifier.validateHttpsUrl(view.getUrl()) == null) {
            return;
        }
        // Reports "granted" or "default"; no other state is sent.
        String state = PromoNotifier.isOptedIn(this) ? "granted" : "default";
        webView.evaluateJavascript("window.__monoxNativePermissionChanged?.('" + state + "');", null);
    }

    public final void maybePromptNotifications() {
        Dialog dialog = notificationDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // The prompt needs a finished splash, no intro shown or pending, a resumed activity, no
        // redirect and a live activity.
        boolean eligible = splashFinished && introView == null && !introPending && resumed && !redirecting
                && !isFinishing() && !isDestroyed();
        NotificationReminder reminder = notificationReminder;
        boolean enabled = PromoNotifier.isOptedIn(this);
        // Prompts only while notifications are disabled, not yet prompted in this session and not
        // waiting on the settings screen; onStop resets promptShown.
        if (eligible && !enabled && !reminder.promptShown && !reminder.awaitingSettings) {
            reminder.promptShown = true;
            showNotificationPrompt();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        FrameLayout root = rootContainer;
        if (root != null) {
            // A configuration change can alter system bars, so insets are requested again.
            ViewInsets.requestApplyInsets(root);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The reminder object comes from the activity's model store, so its flags are shared with
        // onStop and the prompt code.
        notificationReminder = new ViewModelProvider(getViewModelStore(),
                getDefaultViewModelProviderFactory(), ModelDefaults.extrasFor(this)).get(NotificationReminder.class);
        Window window = getWindow();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            WindowFlags.applyApi35(window);
        } else if (sdk >= 30) {
            WindowFlags.applyApi30(window);
        } else {
            // Stable, hide-navigation and fullscreen layout flags.
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700);
        }
        if (sdk >= 29) {
            WindowHelper.applyApi29(getWindow());
        }
        setContentView(R.layout.activity_main);
        boolean showIntro;
        // A restored bundle with a visible intro shows it again; otherwise the intro shows only if
        // it was never completed and the launch data is not a recognized deep link.
        if (bundle == null || !bundle.getBoolean("monox_intro_visible", false)) {
            if (!getSharedPreferences("monox_intro", 0).getBoolean("completed_v1", false)) {
                Intent intent = getIntent();
                showIntro = PromoNotifier.normalizeHttpsUrl(intent != null ? intent.getDataString() : null) == null;
            } else {
                showIntro = false;
            }
        } else {
            showIntro = true;
        }
        introPending = showIntro;
        // Intro page, replay and studio state come back from the bundle, with 0 and false on a
        // fresh start.
        introPage = bundle != null ? bundle.getInt("monox_intro_page", 0) : 0;
        introReplay = bundle != null ? bundle.getBoolean("monox_intro_replay", false) : false;
        studioPending = bundle != null ? bundle.getBoolean("monox_intro_studio_pending", false) : false;
        splashOverlay = findViewById(R.id.splash_overlay);
        splashVideo = (VideoView) findViewById(R.id.splash_video);
        // A recreated activity skips the splash and counts it as finished.
        if (bundle != null) {
            View overlay = splashOverlay;
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            splashFinished = true;
        } else {
            // The splash asset is copied to a cache file so VideoView can play it from a path; any
            // copy failure logs and hides the splash at once.
            File splashFile = new File(getCacheDir(), "monox_splash.mp4");
            boolean splashCopied = true;
            try (InputStream input = getAssets().open("monox_splash.mp4");
                 FileOutputStream output = new FileOutputStream(splashFile)) {
                byte[] buffer = new byte[8192];
                for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
            } catch (Exception e) {
                splashCopied = false;
                Log.w("Acme-WebView", "Acme splash video missing or unreadable", e);
                hideSplash();
            }
            if (splashCopied) {
                VideoView video = splashVideo;
                if (video == null) {
                    hideSplash();
                } else {
                    video.setOnPreparedListener(new VideoPreparedListener(video));
                    video.setOnCompletionListener(new VideoCompletionListener(this));
                    video.setOnErrorListener(new VideoErrorListener(this));
                    video.setVideoPath(splashFile.getAbsolutePath());
                    // A 7.5 s fallback ends the splash even if playback never completes;
                    // hideSplash cancels it.
                    splashHandler.postDelayed(splashTimeout, 7500L);
                }
            }
        }
        PromoNotifier.schedulePolling(this);
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        webView = (WebView) findViewById(R.id.webview);
        navigationLoading = new NavigationOverlay(findViewById(R.id.monox_navigation_loading));
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.page_progress);
        pageLoading = new PageLoader(progressBar, new ShellAction(this, (byte) 1));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.monox_refresh);
        fullscreen = new FullscreenController(this, (FrameLayout) findViewById(R.id.monox_fullscreen));
        connectionNotice = (TextView) findViewById(R.id.monox_connection_notice);
        connectionNotice.setTypeface(ScriptResources.typeface(this, false));
        refreshLayout.setColorSchemeColors(getColor(R.color.monox_shell_background));
        refreshLayout.setProgressBackgroundColorSchemeColor(getColor(R.color.monox_shell_text));
        refreshLayout.setOnChildScrollUpCallback(new ActivityCallback(this, (byte) 0));
        refreshLayout.setOnRefreshListener(new ActivityCallback(this, (byte) 1));
        // One-time cleanup: the offline cache preferences are cleared once and the marker stops it
        // from running again.
        SharedPreferences migrations = getSharedPreferences("monox_ui_migrations", 0);
        if (!migrations.getBoolean("catalogue_removed", false)) {
            getSharedPreferences("monox_offline_public_cache_v1", 0).edit().clear().apply();
            migrations.edit().putBoolean("catalogue_removed", true).apply();
        }
        networkErrorPanel = findViewById(R.id.network_error_panel);
        nativeShell = new DrawerMenu(
                this,
                (FrameLayout) findViewById(R.id.monox_native_panel),
                (DrawerLayout) findViewById(R.id.monox_drawer_layout),
                (LinearLayout) findViewById(R.id.monox_drawer),
                new ShellAction(this, (byte) 2),
                new ShellAction(this, (byte) 3),
                new MainActivityCallback(this, (byte) 0),
                new ShellAction(this, (byte) 4),
                new ShellAction(this, (byte) 5),
                new ShellAction(this, (byte) 6),
                new ShellAction(this, (byte) 0));
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            long campaignId = launchIntent.getLongExtra("monox_campaign_id", 0L);
            // A positive campaign id in the launch intent marks that campaign read; 0 means none.
            if (campaignId > 0L) {
                InboxManager.KIND_FOUR.markRead(this, campaignId);
            }
        }
        applySystemBars();
        ((Button) findViewById(R.id.retry_button)).setOnClickListener(new ButtonClickListener(this, (byte) 0));
        // The container's padding before insets is passed to the insets listener as its base
        // values.
        PaddingInsets padding = new PaddingInsets(
                rootContainer.getPaddingLeft(),
                rootContainer.getPaddingTop(),
                rootContainer.getPaddingRight(),
                rootContainer.getPaddingBottom());
        ViewInsetsHelper.setInsetsListener(rootContainer, padding);
        ViewInsets.requestApplyInsets(rootContainer);
        // Settings, bridges and clients are installed before the first load below.
        configureWebView();
        Intent dataIntent = getIntent();
        String deepLink = PromoNotifier.normalizeHttpsUrl(dataIntent != null ? dataIntent.getDataString() : null);
        PendingHistory history = this.navigationHistory;
        ArrayList entries = (ArrayList) history.entries;
        ArrayList<String> savedUrls;
        List restored;
        // Restores at most the last 12 public URLs; for example a saved list a, b, c gives
        // back-stack entries a and b and start URL c, with scroll clamped to 0 to 5,000,000.
        if (bundle != null && (savedUrls = bundle.getStringArrayList("monox.public.navigation")) != null) {
            ArrayList<String> validUrls = new ArrayList<>();
            for (String savedUrl : savedUrls) {
                if (WebUtils.isPublicUrl(savedUrl)) {
                    validUrls.add(savedUrl);
                }
            }
            restored = CollectionUtils.takeLast(validUrls, 12);
        } else {
            restored = null;
        }
        if (restored == null) {
            restored = EmptyItems.INSTANCE;
        }
        String startUrl;
        if (restored.isEmpty()) {
            startUrl = null;
        } else {
            entries.clear();
            int keep = restored.size() - 1;
            entries.addAll(CollectionUtils.take(restored, keep < 0 ? 0 : keep));
            startUrl = (String) CollectionUtils.last(restored);
            Integer scroll = Strings.coerceIn(bundle.getInt("monox.public.scroll", 0), 0, 5000000);
            history.current = new ValuePair(startUrl, scroll);
        }
        if (startUrl == null) {
            // With no restored history, a deep link is used, otherwise the default page.
            startUrl = deepLink == null ? "https://shop.example/" : deepLink;
        }
        homeUrl = startUrl;
        this.connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        // initial is true, so an online start shows no notice and an offline start shows the
        // offline notice until showOfflinePage hides it.
        updateConnectionNotice(networkAvailable = isOnline(), true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            ConnectivityManager manager = this.connectivityManager;
            if (manager != null) {
                // Registration failures are logged and the app keeps working without live network
                // updates.
                manager.registerDefaultNetworkCallback(networkCallback);
            }
            networkCallbackRegistered = true;
        } catch (RuntimeException e) {
            Log.w("Acme-WebView", "Network monitor unavailable; navigation still works", e);
        }
        if (networkAvailable) {
            // The overlay is shown only on a fresh launch opened by a deep link.
            loadPage(this, startUrl, bundle == null && deepLink != null, 2);
        } else {
            offlineFallback = true;
            showOfflinePage(WebUtils.isPublicUrl(startUrl) ? startUrl : null);
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
        created = true;
        // The intro opens here only if the splash already finished, as after recreation or a
        // failed copy.
        if (splashFinished && introPending && !destroyed) {
            showIntro(introPage, introReplay);
        }
    }

    @Override
    public final void onDestroy() {
        // Set first so that showIntro, reconnectIfOnline and syncOfflinePause return early during
        // teardown.
        destroyed = true;
        dismissIntro();
        stopRefreshing();
        Dialog dialog = notificationDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        notificationDialog = null;
        DrawerMenu shell = this.nativeShell;
        // The drawer stops its listener, cancels its tasks, shuts its executor down, clears its
        // handler and empties its panel.
        if (shell != null) {
            shell.destroyed = true;
            Context context = shell.appContext;
            context.getSharedPreferences("monox_public_inbox_v1", 0)
                    .unregisterOnSharedPreferenceChangeListener(shell.prefsListener);
            Future loadTask = shell.pendingFuture;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            Future refreshTask = shell.refreshFuture;
            if (refreshTask != null) {
                refreshTask.cancel(true);
            }
            shell.executor.shutdownNow();
            shell.mainHandler.removeCallbacksAndMessages(null);
            shell.contentContainer.removeAllViews();
            shell.contentContainer.setVisibility(View.GONE);
        }
        NavigationOverlay overlay = this.navigationLoading;
        if (overlay != null) {
            overlay.hide();
            // Marked released so a later loadPage never restarts the overlay.
            overlay.disabled = true;
            overlay.handler.removeCallbacksAndMessages(null);
        }
        PageLoader loader = this.pageLoading;
        if (loader != null) {
            loader.released = true;
            loader.active = false;
            loader.handler.removeCallbacksAndMessages(null);
            loader.bar.setVisibility(View.GONE);
        }
        FullscreenController fullscreenController = this.fullscreen;
        if (fullscreenController != null) {
            fullscreenController.exit();
        }
        DocumentExporter exporter = this.documentBridge;
        // The closed flag makes exporter teardown happen once.
        if (exporter != null && !exporter.destroyed) {
            exporter.cancelExport(true);
            exporter.handler.removeCallbacks(exporter.timeoutRunnable);
            exporter.destroyed = true;
            exporter.executor.shutdown();
        }
        // Unregister errors are ignored and the flag is cleared either way.
        if (networkCallbackRegistered) {
            try {
                ConnectivityManager manager = this.connectivityManager;
                if (manager != null) {
                    manager.unregisterNetworkCallback(networkCallback);
                }
            } catch (Throwable e) {
                // The callback may already be gone; nothing else to release.
            }
            networkCallbackRegistered = false;
        }
        mainHandler.removeCallbacksAndMessages(null);
        splashHandler.removeCallbacksAndMessages(null);
        VideoView video = splashVideo;
        if (video != null) {
            video.stopPlayback();
        }
        ValueCallback callback = this.fileCallback;
        if (callback != null) {
            // A chooser still waiting gets null, the same as a cancelled pick.
            callback.onReceiveValue(null);
        }
        this.fileCallback = null;
        // true deletes the temporary camera photo as well as forgetting it.
        clearCaptureFile(true);
        View view = webView;
        if (view != null) {
            ViewParent parent = view.getParent();
            ViewGroup group;
            if (parent instanceof ViewGroup) {
                group = (ViewGroup) parent;
            } else {
                group = null;
            }
            // The WebView is detached from its parent before destroy.
            if (group != null) {
                group.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the new intent.
        setIntent(intent);
        FullscreenController fullscreenController = this.fullscreen;
        if (fullscreenController != null) {
            fullscreenController.exit();
        }
        long campaignId = intent.getLongExtra("monox_campaign_id", 0L);
        if (campaignId > 0L) {
            InboxManager.KIND_FOUR.markRead(this, campaignId);
        }
        String deepLink = PromoNotifier.normalizeHttpsUrl(intent.getDataString());
        // A deep link cancels the intro and studio visit, clears saved history, closes drawer
        // content and loads the link, or shows the offline page when there is no network.
        if (deepLink != null) {
            introPending = false;
            studioPending = false;
            dismissIntro();
            PendingHistory history = this.navigationHistory;
            ((ArrayList) history.entries).clear();
            history.current = null;
            history.restored = false;
            DrawerMenu shell = this.nativeShell;
            if (shell != null) {
                shell.closeContent();
            }
            homeUrl = deepLink;
            if (webView != null) {
                if (isOnline()) {
                    loadPage(this, deepLink, true, 2);
                    return;
                }
                offlineFallback = true;
                showOfflinePage(WebUtils.isPublicUrl(deepLink) ? deepLink : null);
            }
        }
    }

    @Override
    public final void onPause() {
        // Cleared first; the offline page is then forced to pause because syncOfflinePause
        // receives true.
        resumed = false;
        IntroController intro = introView;
        if (intro != null && !intro.released) {
            intro.webView.onPause();
        }
        NavigationOverlay overlay = this.navigationLoading;
        if (overlay != null) {
            overlay.hide();
        }
        FullscreenController fullscreenController = this.fullscreen;
        if (fullscreenController != null) {
            fullscreenController.exit();
        }
        if (webView != null) {
            syncOfflinePause(true);
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // Returning to the activity ends any wait on the settings screen.
        notificationReminder.awaitingSettings = false;
        IntroController intro = introView;
        if (intro != null && !intro.released) {
            intro.webView.onResume();
        }
        DrawerMenu shell = this.nativeShell;
        if (shell != null) {
            // The drawer refreshes its unread badge, and its link list when that section is open.
            shell.updateUnreadBadge();
            if (shell.panelState == PanelState.LINKS) {
                shell.showAppLinks();
            }
        }
        notifyPermissionChanged();
        WebView view = webView;
        if (view != null) {
            view.onResume();
            mainHandler.post(new ShellTask(this, (byte) 0));
            // Unpause is attempted before the prompt check; if a prompt then opens it pauses the
            // page again.
            syncOfflinePause(false);
        }
        maybePromptNotifications();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        IntroController intro = introView;
        // The intro counts as visible if shown or still pending, so onCreate restores it.
        bundle.putBoolean("monox_intro_visible", intro != null || introPending);
        IntroController currentIntro = introView;
        bundle.putInt("monox_intro_page", currentIntro != null ? currentIntro.getPage() : introPage);
        bundle.putBoolean("monox_intro_replay", introReplay);
        bundle.putBoolean("monox_intro_studio_pending", studioPending);
        WebView view = webView;
        if (view != null) {
            String fallbackUrl = this.homeUrl;
            PendingHistory history = this.navigationHistory;
            WebBackForwardList backForward = view.copyBackForwardList();
            // The list starts with the restored entries, then adds each WebView history item up to
            // the current index, skipping nulls and an item equal to the previous one; for example
            // entries a and history a, b, b give a, b.
            ArrayList urls = new ArrayList<>((ArrayList) history.entries);
            int currentIndex = backForward.getCurrentIndex();
            if (currentIndex >= 0) {
                int index = 0;
                while (true) {
                    WebHistoryItem item = backForward.getItemAtIndex(index);
                    String itemUrl = WebUtils.normalizeUrl(item != null ? item.getUrl() : null);
                    if (itemUrl != null && !Strings.areEqual(CollectionUtils.lastOrNull(urls), itemUrl)) {
                        urls.add(itemUrl);
                    }
                    if (index == currentIndex) {
                        break;
                    }
                    index++;
                }
            }
            String currentUrl = WebUtils.normalizeUrl(view.getUrl());
            // The current URL falls back to homeUrl, then the last list item, then the default
            // page.
            if (currentUrl == null) {
                currentUrl = WebUtils.normalizeUrl(fallbackUrl);
                if (currentUrl == null) {
                    currentUrl = (String) CollectionUtils.lastOrNull(urls);
                    if (currentUrl == null) {
                        currentUrl = "https://shop.example/";
                    }
                }
            }
            if (!Strings.areEqual(CollectionUtils.lastOrNull(urls), currentUrl)) {
                urls.add(currentUrl);
            }
            bundle.putStringArrayList("monox.public.navigation",
                    new ArrayList<String>(CollectionUtils.takeLast(urls, 12)));
            // The scroll position is saved only when the live page is the saved current URL,
            // clamped to 0 to 5,000,000; otherwise 0.
            bundle.putInt("monox.public.scroll",
                    Strings.areEqual(WebUtils.normalizeUrl(view.getUrl()), currentUrl)
                            ? Strings.coerceIn(view.getScrollY(), 0, 5000000) : 0);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        NotificationReminder reminder = notificationReminder;
        // Leaving the screen allows a new prompt later, except for a rotation or a trip to
        // notification settings.
        if (!isChangingConfigurations() && !reminder.awaitingSettings) {
            reminder.promptShown = false;
        }
        // Cookies are written to storage when the activity stops.
        CookieManager.getInstance().flush();
        super.onStop();
    }

    public final Intent createFileChooserIntent(WebChromeClient.FileChooserParams params) {
        Intent contentIntent;
        if (params == null || (contentIntent = params.createIntent()) == null) {
            contentIntent = new Intent("android.intent.action.GET_CONTENT");
            contentIntent.addCategory("android.intent.category.OPENABLE");
            contentIntent.setType("*/*");
        }
        String[] acceptTypes;
        List types;
        // Accept types are split on commas, trimmed, lowercased and emptied ones dropped;
        // "image/PNG, .pdf" becomes image/png and .pdf.
        if (params != null && (acceptTypes = params.getAcceptTypes()) != null) {
            ArrayList<String> parts = new ArrayList<>();
            for (String acceptType : acceptTypes) {
                parts.addAll(StringExtensionsKt.split(acceptType, new String[]{","}));
            }
            ArrayList<String> normalized = new ArrayList<>(CollectionUtils.sizeHint(parts));
            for (String part : parts) {
                String trimmed = StringExtensionsKt.trim(part).toString();
                normalized.add(trimmed.toLowerCase(Locale.ROOT));
            }
            ArrayList<String> nonEmpty = new ArrayList<>();
            for (String type : normalized) {
                if (type.length() > 0) {
                    nonEmpty.add(type);
                }
            }
            types = nonEmpty;
        } else {
            types = EmptyItems.INSTANCE;
        }
        // With no accept types, or any image type, offer gallery and camera too.
        boolean imageOnly = types.isEmpty();
        if (!imageOnly) {
            for (String type : (List<String>) types) {
                if (Strings.areEqual(type, "*/*") || TextMatching.startsWith(type, "image/") || type.equals(".jpg")
                        || type.equals(".jpeg") || type.equals(".png") || type.equals(".webp")) {
                    imageOnly = true;
                    break;
                }
            }
        }
        ArrayList<Intent> extraIntents = new ArrayList<>();
        if (imageOnly) {
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            // The gallery is offered only if an app can handle it.
            ComponentName pickHandler = pickIntent.resolveActivity(getPackageManager());
            Intent captureIntent = null;
            if (pickHandler == null) {
                pickIntent = null;
            }
            if (pickIntent != null) {
                extraIntents.add(pickIntent);
            }
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                // A timestamped JPEG path in cache/captured receives the photo; its content URI is
                // built against the FileProvider roots for this package's authority.
                File directory = new File(getCacheDir(), "captured");
                directory.mkdirs();
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                File photoFile = new File(directory, UriUtil.concat("IMG_", timestamp, ".jpg"));
                ProviderPaths paths = ProviderPaths.forAuthority(this, getPackageName() + ".fileprovider");
                String canonicalPath;
                try {
                    canonicalPath = photoFile.getCanonicalPath();
                } catch (IOException e) {
                    Failures.throwIllegalArgument(photoFile, "Failed to resolve canonical path for ");
                    return null;
                }
                Map.Entry rootEntry = null;
                for (Map.Entry entry : (Set<Map.Entry>) paths.roots.entrySet()) {
                    String rootPath = ((File) entry.getValue()).getPath();
                    // The longest root that contains the file wins, so a root ending in captured
                    // beats its parent cache root.
                    if (ProviderPaths.removeTrailingSlash(canonicalPath).startsWith(ProviderPaths.removeTrailingSlash(rootPath).concat("/"))
                            && (rootEntry == null
                            || rootPath.length() > ((File) rootEntry.getValue()).getPath().length())) {
                        rootEntry = entry;
                    }
                }
                // A path outside every root raises IllegalArgumentException through Failures.
                if (rootEntry == null) {
                    Failures.throwIllegalArgument(canonicalPath, "Failed to find configured root that contains ");
                    return null;
                }
                String rootPath = ((File) rootEntry.getValue()).getPath();
                // The relative path drops the root and its separator; each part is URI-encoded,
                // keeping slashes.
                String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                        : canonicalPath.substring(rootPath.length() + 1);
                String encodedPath = Uri.encode((String) rootEntry.getKey()) + "/" + Uri.encode(relativePath, "/");
                Uri uri = new Uri.Builder().scheme("content").authority(paths.authority).encodedPath(encodedPath).build();
                // Stored so the result handler can read the photo and clearCaptureFile can delete
                // it.
                captureFile = photoFile;
                captureUri = uri;
                cameraIntent.putExtra("output", uri);
                // The camera app gets read and write access to the output URI.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent = cameraIntent;
            }
            if (captureIntent != null) {
                extraIntents.add(captureIntent);
            }
        }
        Intent chooser = new Intent("android.intent.action.CHOOSER");
        chooser.putExtra("android.intent.extra.INTENT", contentIntent);
        chooser.putExtra("android.intent.extra.TITLE",
                "\u0627\u0646\u062a\u062e\u0627\u0628 \u0641\u0627\u06cc\u0644 \u06cc\u0627 \u062f\u0648\u0631\u0628\u06cc\u0646");
        // Initial intents are added only when gallery or camera is available.
        if (!extraIntents.isEmpty()) {
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) extraIntents.toArray(new Intent[0]));
        }
        return chooser;
    }

    public final boolean canRefresh() {
        // Refresh is allowed only when all hold: a WebView exists, no load, redirect, slow stop or
        // offline page, no fullscreen view, overlay and native panel hidden, drawer check passed,
        // and a public URL.
        if (webView != null && !loadPending && !redirecting && !slowLoadStopped && !offline) {
            if (fullscreen.view == null) {
                if (navigationLoading.view.getVisibility() != View.VISIBLE
                        && findViewById(R.id.monox_native_panel).getVisibility() != View.VISIBLE) {
                    View drawer = findViewById(R.id.monox_drawer);
                    if (drawer == null || !((DrawerLayout) findViewById(R.id.monox_drawer_layout)).isDrawerOpen(drawer)) {
                        if (WebUtils.isPublicUrl(webView.getUrl())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * URI and file are always forgotten; the file is deleted only when deleteFile is true.
     */
    public final void clearCaptureFile(boolean deleteFile) {
        if (deleteFile) {
            File file = this.captureFile;
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        captureUri = null;
        this.captureFile = null;
    }

    public final void configureWebView() {
        try {
            // The WebView's own state saving is off; navigation is restored through the bundle in
            // onCreate instead.
            webView.setSaveEnabled(false);
            webView.setSaveFromParentEnabled(false);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Mixed content, file and content access and extra windows are all turned off.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setSupportMultipleWindows(false);
            WebView notificationView = webView;
            // The notification bridge needs message listener support; without it the bridge is
            // skipped and only logged.
            if (!FeatureFlags.isSupported("WEB_MESSAGE_LISTENER")) {
                Log.w("Acme-WebNotification", "Secure web messaging unsupported in this WebView; bridge disabled");
            } else {
                Set origins = WebNotificationScript.allowedOrigins;
                WebMessaging.addMessageListener(notificationView, "MonoxNative", origins,
                        new WebEventDispatcher(notificationView, (byte) 5));
                if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                    WebMessaging.addStartScript(notificationView, WebNotificationScript.buildScript(notificationView), origins);
                } else {
                    Log.i("Acme-WebNotification", "Document-start injection unsupported: page-end bridge available");
                }
            }
            String userAgent = webView.getSettings().getUserAgentString();
            // The contains check keeps the app marker from being appended twice.
            if (!StringExtensionsKt.contains(userAgent, "MONOXAndroidApp/1.2")) {
                WebSettings settings = webView.getSettings();
                settings.setUserAgentString(settings.getUserAgentString() + " MONOXAndroidApp/1.2");
            }
            if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                Object result;
                try {
                    // A failing customization script is logged and setup continues.
                    result = WebMessaging.addStartScript(webView, ShellUi.customizationScript, ShellUi.allowedOrigins);
                } catch (Throwable e) {
                    result = new FailureResult(e);
                }
                Throwable failure = ResultUtils.exceptionOrNull(result);
                if (failure != null) {
                    Log.w("Acme-Experience", "Document-start customization unavailable", failure);
                }
            }
            if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                try {
                    // Errors from this script are ignored.
                    WebMessaging.addStartScript(webView, ScriptResources.startScript, Strings.setOf(AllowedHosts.ORIGIN));
                } catch (Throwable e) {
                    // Optional script; the page works without it.
                }
            }
            WebView refreshView = webView;
            if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                // The same asset that refresh runs on demand is also injected at document start; a
                // read error propagates through sneakyThrow.
                InputStream stream = refreshView.getContext().getAssets().open("monox-refresh.js");
                String refreshScript;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Encodings.UTF_8), 8192)) {
                    refreshScript = Strings.readText(reader);
                }
                WebMessaging.addStartScript(refreshView, refreshScript, Strings.setOf(AllowedHosts.ORIGIN));
            }
            NavigationOverlay overlay = this.navigationLoading;
            WebView navigationView = webView;
            ValueProvider onNavigation = new ShellAction(this, (byte) 7);
            if (FeatureFlags.isSupported("WEB_MESSAGE_LISTENER")) {
                String origin = AllowedHosts.ORIGIN;
                // Navigation messages are accepted only from the main origin and feed the overlay
                // and a callback.
                WebMessaging.addMessageListener(navigationView, "MonoxNavigation", Strings.setOf(origin),
                        new NavigationInterceptor(overlay, navigationView, onNavigation));
                if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                    WebMessaging.addStartScript(navigationView, NavigationOverlay.readBridgeScript(navigationView),
                            Strings.setOf(origin));
                }
            }
            WebView documentView = webView;
            MainActivityCallback onDocument = new MainActivityCallback(this, (byte) 1);
            DocumentExporter exporter = new DocumentExporter(this, documentView, onDocument);
            documentBridge = exporter;
            // The document bridge is installed only if the exporter reports support; the exporter
            // is stored either way so onDestroy can close it.
            if (exporter.listenerEnabled) {
                String origin = AllowedHosts.ORIGIN;
                WebMessaging.addMessageListener(documentView, "MonoxDocuments", Strings.setOf(origin),
                        new WebEventDispatcher(exporter, (byte) 2));
                if (FeatureFlags.isSupported("DOCUMENT_START_SCRIPT")) {
                    WebMessaging.addStartScript(documentView, exporter.documentScript, Strings.setOf(origin));
                }
            }
            DownloadSource downloadSource = new DownloadSource(this, (byte) 1);
            webView.setDownloadListener(new DownloadListenerAdapter(downloadSource, this));
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Third-party cookies are accepted for this WebView.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            webView.setWebChromeClient(new MainWebChromeClient(this));
            webView.setWebViewClient(new ShellWebViewClient(this, (byte) 0));
            WebView offlineView = webView;
            ValueProvider onOffline = new ShellAction(this, (byte) 8);
            if (FeatureFlags.isSupported("WEB_MESSAGE_LISTENER")) {
                // The offline bridge listens only on the app-assets origin that serves the offline
                // page.
                WebMessaging.addMessageListener(offlineView, "MonoxOffline",
                        Strings.setOf("https://appassets.androidplatform.net"),
                        new OfflineBridge(offlineView, onOffline, (byte) 1));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void dismissIntro() {
        IntroController intro = introView;
        if (intro == null) {
            return;
        }
        String currentUrl = null;
        // Cleared before teardown so showIntro and syncOfflinePause already treat the intro as
        // gone.
        introView = null;
        rootContainer.removeView(intro);
        WebView introWebView = intro.webView;
        // The intro WebView is released once; its message listener is removed only if it was
        // attached, and that removal throws UnsupportedOperationException when the listener
        // feature is missing.
        if (!intro.released) {
            intro.released = true;
            introWebView.stopLoading();
            if (intro.bridgeAttached) {
                if (!FeatureFlags.WEB_MESSAGE_LISTENER.isAvailable()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                WebMessaging.getProvider(introWebView).delegate.removeWebMessageListener("MonoxIntro");
            }
            intro.removeView(introWebView);
            introWebView.destroy();
        }
        ((DrawerLayout) findViewById(R.id.monox_drawer_layout))
                .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        DrawerMenu shell = this.nativeShell;
        String url = webView.getUrl();
        // The drawer is enabled when the main page passes the loadPage checks or the offline page
        // is active.
        if (url != null && !StringExtensionsKt.isBlank(url)) {
            Uri uri = UriUtil.parse(url);
            if (Strings.areEqual(uri.getScheme(), "https") && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOSTS)
                    && uri.getPort() == -1 && uri.getUserInfo() == null) {
                currentUrl = uri.toString();
            }
        }
        shell.setDrawerEnabled(currentUrl != null || offline);
        syncOfflinePause(false);
    }

    public final void showOfflinePage(String url) {
        if (webView == null) {
            return;
        }
        if (url != null) {
            // A non-public URL is dropped, so homeUrl keeps its old value.
            if (!WebUtils.isPublicUrl(url)) {
                url = null;
            }
            if (url != null) {
                this.homeUrl = url;
            }
        }
        offline = true;
        offlineMode = true;
        // Clears reconnecting so a later reconnectIfOnline can reload again.
        beginOnlineLoad();
        stopRefreshing();
        redirecting = false;
        loadPending = false;
        // Every load indicator and panel is hidden before the offline asset page loads.
        connectionNotice.setVisibility(View.GONE);
        navigationLoading.hide();
        pageLoading.reset();
        refreshLayout.setRefreshing(false);
        networkErrorPanel.setVisibility(View.GONE);
        nativeShell.setDrawerEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl("https://appassets.androidplatform.net/offline/");
    }

    /**
     * Clears the reconnect guard and restores default caching.
     */
    public final void beginOnlineLoad() {
        reconnecting = false;
        WebView view = webView;
        if (view != null) {
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    public final void hideSplash() {
        if (splashFinished) {
            return;
        }
        splashFinished = true;
        // The 7.5 s fallback is cancelled and the overlay fades out over 250 ms.
        splashHandler.removeCallbacks(splashTimeout);
        View overlay = splashOverlay;
        if (overlay != null) {
            overlay.animate().alpha(0.0F).setDuration(250L).withEndAction(new ShellTask(this, (byte) 1)).start();
        }
    }

    public final boolean isOnline() {
        ConnectivityManager manager = this.connectivityManager;
        if (manager == null) {
            // Works before onCreate stores the manager.
            manager = (ConnectivityManager) getSystemService("connectivity");
        }
        try {
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) {
                return false;
            }
            // Both capabilities are needed; a network that has INTERNET but is not yet VALIDATED,
            // such as one behind a sign-in page, counts as offline.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (SecurityException e) {
            // Without permission to query, the device is assumed online so loading is not blocked.
            return true;
        }
    }

    public final void stopRefreshing() {
        // Raising the token means a refresh already running is treated as finished.
        refreshToken += 1L;
        refreshing = false;
        SwipeRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T makes the compiler accept the throw without a throws clause; callers write
        // throw sneakyThrow(e) so their method is seen to end there.
        throw (T) thrown;
    }
}
