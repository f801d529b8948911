/*
 * Connects the WebView's chrome events to MainActivity state. Load progress drives the activity's
 * PageLoader bar. HTML fullscreen requests hand the custom view to the FullscreenController, and
 * file-input requests launch a chooser through the activity's launcher. Fullscreen and file
 * chooser are granted only while the activity is not redirecting and the shown page is an https
 * URL on a host in AllowedHosts.HOSTS, with no explicit port and no user info; otherwise the
 * request is answered at once. Web permission requests are denied. Activity fields read here must
 * already be set, or ObjectUtil.throwUninitialized runs.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soldano.app.MainActivity;
import com.soldano.app.R;

public final class MainWebChromeClient extends WebChromeClient {
    /**
     * The activity is only read through this field, never replaced. Its webView, pageLoading,
     * fullscreen, fileCallback and other fields are read and written by the callbacks below.
     */
    public final MainActivity activity;

    public MainWebChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Leaving fullscreen is handed wholly to FullscreenController.exit, which works on the view
     * and callback stored by onShowCustomView.
     */
    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        FullscreenController fullscreenController = this.activity.fullscreen;
        if (fullscreenController != null) {
            fullscreenController.exit();
            return;
        }
        Strings.throwUninitializedProperty("fullscreen");
        throw null;
    }

    /**
     * Each non-null web permission request is refused; a null request is ignored.
     */
    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (permissionRequest != null) {
            permissionRequest.deny();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        MainActivity mainActivity = this.activity;
        WebView webView2 = mainActivity.webView;
        if (webView2 == null) {
            Strings.throwUninitializedProperty("webView");
            throw null;
        } else if (webView == webView2) {
            PageLoader pageLoader = mainActivity.pageLoading;
            if (pageLoader != null) {
                ProgressBar progressBar = pageLoader.bar;
                // The bar is updated only while a load is active and not yet done.
                if (pageLoader.active && !pageLoader.done) {
                    if (i > 0) {
                        progressBar.setIndeterminate(false);
                        // The value is clamped to 5..100 and never moves backwards. A first report
                        // of 2 shows 5. With the bar at 40, a report of 30 keeps 40.
                        progressBar.setProgress(Math.max(progressBar.getProgress(), ObjectUtil.clamp(i, 5, 100)), true);
                    }
                    // Reaching 100 hands the load to PageLoader.finish.
                    if (i >= 100) {
                        pageLoader.finish();
                        return;
                    }
                    return;
                }
                return;
            }
            Strings.throwUninitializedProperty("pageLoading");
            throw null;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        Uri uri;
        view.getClass();
        customViewCallback.getClass();
        MainActivity mainActivity = this.activity;
        // While redirecting, or when any later check fails to return early, control falls through
        // to onCustomViewHidden at the end, which declines the request.
        if (!mainActivity.redirecting) {
            WebView webView = mainActivity.webView;
            if (webView != null) {
                Uri validatedUri = null;
                String url = webView.getUrl();
                if (!(url == null || StringExtensionsKt.isBlank(url))) {
                    Uri parse = UriUtil.parse(url);
                    // Only https pages on an allowed host may go fullscreen, with the default port
                    // (getPort is -1) and no user info. An https URL with an explicit port such as
                    // 8443 is refused.
                    if (Strings.areEqual(parse.getScheme(), "https") && DomainMatcher.matches(parse.getHost(), AllowedHosts.HOSTS) && parse.getPort() == -1 && parse.getUserInfo() == null) {
                        uri = parse;
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        validatedUri = uri;
                    }
                }
                if (validatedUri != null) {
                    ((DrawerLayout) mainActivity.findViewById(R.id.monox_drawer_layout)).closeDrawers();
                    // Pull-to-refresh and the navigation overlay are stopped before the fullscreen
                    // view is shown.
                    SwipeRefreshLayout swipeRefreshLayout = mainActivity.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                        NavigationOverlay navigationOverlay = mainActivity.navigationLoading;
                        if (navigationOverlay != null) {
                            navigationOverlay.hide();
                            FullscreenController fullscreenController = mainActivity.fullscreen;
                            if (fullscreenController != null) {
                                FrameLayout frameLayout = fullscreenController.container;
                                // Only one custom view is kept at a time. A second request while
                                // one is shown is declined, and the first view stays.
                                if (fullscreenController.view != null) {
                                    customViewCallback.onCustomViewHidden();
                                    return;
                                }
                                // View and callback are stored on the controller for the exit path
                                // used by onHideCustomView.
                                fullscreenController.view = view;
                                fullscreenController.callback = customViewCallback;
                                ViewParent parent = view.getParent();
                                ViewGroup viewGroup = null;
                                if (parent instanceof ViewGroup) {
                                    viewGroup = (ViewGroup) parent;
                                }
                                // A View may have only one parent, so it is detached first;
                                // addView would otherwise throw IllegalStateException.
                                if (viewGroup != null) {
                                    viewGroup.removeView(view);
                                }
                                // The -1 values are MATCH_PARENT, so the view fills the container.
                                // The 0 passed to setVisibility is VISIBLE.
                                frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                                frameLayout.setVisibility(0);
                                frameLayout.setKeepScreenOn(true);
                                Window window = fullscreenController.activity.getWindow();
                                ImeController imeController = new ImeController(frameLayout);
                                int i = Build.VERSION.SDK_INT;
                                // The controller class is picked by SDK level: 35 and up, 30 to
                                // 34, 26 to 29, and below 26 an ApiLevel30Controller with byte
                                // flag 0. All of them are driven the same way, enter then update.
                                ExternalLinkOpener controller = i >= 35 ? new ApiLevel35Controller(window, imeController, (byte) 1) : i >= 30 ? new ApiLevel30Controller(window, imeController, (byte) 1) : i >= 26 ? new ApiLevel26Controller(window, imeController, (byte) 0) : new ApiLevel30Controller(window, imeController, (byte) 0);
                                controller.enter();
                                controller.update();
                                return;
                            }
                            Strings.throwUninitializedProperty("fullscreen");
                            throw null;
                        }
                        Strings.throwUninitializedProperty("navigationLoading");
                        throw null;
                    }
                    Strings.throwUninitializedProperty("refreshLayout");
                    throw null;
                }
            } else {
                Strings.throwUninitializedProperty("webView");
                throw null;
            }
        }
        customViewCallback.onCustomViewHidden();
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String url;
        Uri uri;
        // With no callback there is nothing to answer, so false is returned.
        if (valueCallback == null) {
            return false;
        }
        MainActivity mainActivity = this.activity;
        if (!mainActivity.destroyed) {
            WebView webView2 = mainActivity.webView;
            if (webView2 != null) {
                // The request falls through to answer null and return true when the menu is
                // destroyed, during a redirect, for another WebView, or when the page fails the
                // https host check.
                if (webView == webView2 && !mainActivity.redirecting) {
                    if (webView != null) {
                        url = webView.getUrl();
                    } else {
                        url = null;
                    }
                    Uri uri2 = null;
                    if (!(url == null || StringExtensionsKt.isBlank(url))) {
                        Uri parse = UriUtil.parse(url);
                        if (Strings.areEqual(parse.getScheme(), "https") && DomainMatcher.matches(parse.getHost(), AllowedHosts.HOSTS) && parse.getPort() == -1 && parse.getUserInfo() == null) {
                            uri = parse;
                        } else {
                            uri = null;
                        }
                        if (uri != null) {
                            uri2 = uri;
                        }
                    }
                    if (uri2 != null) {
                        Log.d("MONOX-WebView", "onShowFileChooser called");
                        // A chooser still pending from an earlier request is answered with null
                        // first, so it does not stay waiting.
                        ValueCallback<Uri[]> valueCallback2 = mainActivity.fileCallback;
                        if (valueCallback2 != null) {
                            valueCallback2.onReceiveValue(null);
                        }
                        // Capture state is reset through clearCaptureFile(true) before the new
                        // callback is stored.
                        mainActivity.clearCaptureFile(true);
                        mainActivity.fileCallback = valueCallback;
                        Object intentResult;
                        // Intent building is wrapped so a thrown error becomes a FailureResult. A
                        // null from ResultUtils.exceptionOrNull is taken as success.
                        try {
                            intentResult = mainActivity.createFileChooserIntent(fileChooserParams);
                        } catch (Throwable th) {
                            intentResult = new FailureResult(th);
                        }
                        if (ResultUtils.exceptionOrNull(intentResult) == null) {
                            Intent intent = (Intent) intentResult;
                            Object launchResult;
                            try {
                                NotificationReminder notificationReminder = mainActivity.notificationReminder;
                                if (notificationReminder == null) {
                                    Strings.throwUninitializedProperty("notificationReminder");
                                    throw null;
                                }
                                // The reminder flag is set before launching, and the failure
                                // branch below resets it.
                                notificationReminder.awaitingSettings = true;
                                mainActivity.chooserLauncher.launch(intent);
                                launchResult = Boolean.TRUE;
                            } catch (Throwable th) {
                                launchResult = new FailureResult(th);
                            }
                            // If the launch fails, the stored callback is answered with null and
                            // cleared, capture state is reset, and false is returned.
                            if (ResultUtils.exceptionOrNull(launchResult) != null) {
                                NotificationReminder notificationReminder = mainActivity.notificationReminder;
                                if (notificationReminder != null) {
                                    notificationReminder.awaitingSettings = false;
                                    ValueCallback valueCallback3 = mainActivity.fileCallback;
                                    if (valueCallback3 != null) {
                                        valueCallback3.onReceiveValue(null);
                                    }
                                    mainActivity.fileCallback = null;
                                    mainActivity.clearCaptureFile(true);
                                    launchResult = Boolean.FALSE;
                                } else {
                                    Strings.throwUninitializedProperty("notificationReminder");
                                    throw null;
                                }
                            }
                            return (Boolean) launchResult;
                        }
                        // Intent creation failed, so the same cleanup runs and false is returned.
                        ValueCallback<Uri[]> valueCallback4 = mainActivity.fileCallback;
                        if (valueCallback4 != null) {
                            valueCallback4.onReceiveValue(null);
                        }
                        mainActivity.fileCallback = null;
                        mainActivity.clearCaptureFile(true);
                        return false;
                    }
                }
            } else {
                Strings.throwUninitializedProperty("webView");
                throw null;
            }
        }
        // Answering null and returning true closes the file input with no files picked.
        valueCallback.onReceiveValue(null);
        return true;
    }
}
