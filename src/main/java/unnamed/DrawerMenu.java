/*
 * Builds a navigation drawer and the full-screen pages it opens (inbox, about and app-link
 * status), all as views made in code. The pages are drawn into a shared content container. The
 * constructor sizes the drawer, registers preference, drawer and layout listeners and an
 * accessibility action, then builds the menu through rebuildDrawer. rebuildDrawer rebuilds every
 * item from scratch, and which items appear depends on the current URL and panel at that moment.
 * panelState records the open page: createPage resets the container for each page, and handleBack
 * walks back through the pages. Inbox refreshes are submitted to a single background thread, while
 * the message list and unread badge are read synchronously from InboxManager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.soldano.app.MainActivity;
import com.soldano.app.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DrawerMenu {

    public final MainActivity activity;
    public final Context appContext;
    public final FrameLayout contentContainer;
    public final DrawerLayout drawerLayout;
    public final LinearLayout drawerView;
    public final ValueProvider urlSource;
    public final ValueProvider urlSource2;
    public final MainActivityCallback linkOpener;
    public final ValueProvider productSource;
    public final ValueProvider pageSource;
    public final ValueProvider staleSource;
    public final ValueProvider contentResetter;
    public final Handler mainHandler;
    public final ExecutorService executor;
    /**
     * Starts at NONE, meaning no page covers the content. handleBack, currentProductUrl and
     * rebuildDrawer all branch on it, so each page-opening path must set it before or after
     * building its page.
     */
    public PanelState panelState;
    public final NumberFormat numberFormat;
    public final PrefsChangeListener prefsListener;
    public final int textColor;
    public final int mutedColor;
    public final int backgroundColor;
    public final int dividerColor;
    public Future refreshFuture;
    public boolean updateChecking;
    public boolean updateChecked;
    public UpdateInfo updateInfo;
    public boolean refreshing;
    public boolean inboxFailed;
    /**
     * Holds a SystemClock.elapsedRealtime value, not wall-clock time. Zero or less means no
     * refresh has been recorded, and in that case fetchMessages skips its 30-second wait.
     */
    public long lastRefreshTime;
    public TextView unreadBadge;
    public LinearLayout inboxRow;
    /**
     * Volatile, so a write on one thread is seen by reads on others. Both fetchMessages and
     * updateUnreadBadge return early once it is set.
     */
    public volatile boolean destroyed;
    /**
     * Mirrors the last value passed to setDrawerEnabled. updateGestureExclusion reads it to choose
     * between the edge strip and the second branch.
     */
    public boolean drawerEnabled;
    public Future pendingFuture;
    public boolean layoutPending;

    public DrawerMenu(
            MainActivity activity,
            FrameLayout contentContainer,
            DrawerLayout drawerLayout,
            LinearLayout drawerView,
            ValueProvider urlSource,
            ValueProvider productSource,
            MainActivityCallback linkOpener,
            ValueProvider pageSource,
            ValueProvider urlSource2,
            ValueProvider staleSource,
            ValueProvider contentResetter
    ) {
        super();
        this.activity = activity;
        this.contentContainer = contentContainer;
        this.drawerLayout = drawerLayout;
        this.drawerView = drawerView;
        this.urlSource = urlSource;
        this.productSource = productSource;
        this.linkOpener = linkOpener;
        this.pageSource = pageSource;
        this.urlSource2 = urlSource2;
        this.staleSource = staleSource;
        this.contentResetter = contentResetter;
        this.appContext = activity.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        // A single thread, so submitted refresh tasks run one at a time in submission order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        this.executor = executor;
        this.panelState = PanelState.NONE;
        this.drawerEnabled = true;
        // Integer formatting in the "fa" locale, so counts and ages are shown with that locale's
        // digits rather than ASCII digits.
        this.numberFormat = NumberFormat.getIntegerInstance(new Locale("fa"));
        this.textColor = activity.getColor(R.color.monox_shell_text);
        this.mutedColor = activity.getColor(R.color.monox_shell_muted);
        this.backgroundColor = activity.getColor(R.color.monox_shell_background);
        this.dividerColor = activity.getColor(R.color.monox_shell_divider);
        PrefsChangeListener listener = new PrefsChangeListener(this);
        this.prefsListener = listener;
        Context appContext = this.appContext;
        appContext.getClass();
        // The listener is registered on the application context's preferences, so it is not tied
        // to the activity's context.
        SharedPreferences prefs = appContext.getSharedPreferences("monox_public_inbox_v1", 0);
        prefs.registerOnSharedPreferenceChangeListener(listener);
        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        // The drawer takes 280dp, but never more than the screen width minus 56dp. At density 2 on
        // a 720px-wide screen this is min(560, 720 − 112) = 560px; on a 600px screen it becomes
        // 600 − 112 = 488px.
        params.width = Math.min(this.dpToPx(280), activity.getResources().getDisplayMetrics().widthPixels - this.dpToPx(56));
        drawerView.setLayoutParams(params);
        drawerLayout.setScrimColor(-1728053248);
        String contentDescription = activity.getString(R.string.monox_menu);
        // The menu label is stored as the accessibility title for whichever drawer side the
        // resolved gravity names.
        int gravity = Gravity.getAbsoluteGravity(Gravity.LEFT, drawerLayout.getLayoutDirection());
        if (gravity == Gravity.LEFT) {
            drawerLayout.setDrawerTitle(Gravity.LEFT, contentDescription);
        } else if (gravity == Gravity.RIGHT) {
            drawerLayout.setDrawerTitle(Gravity.RIGHT, contentDescription);
        }
        DrawerListener drawerListener = new DrawerListener(this);
        drawerLayout.addDrawerListener(drawerListener);
        // Registers an accessibility action that opens the menu, reusing an action with the same label if present
        String openMenuLabel = activity.getString(R.string.monox_open_menu);
        WebEventDispatcher webEventDispatcher = new WebEventDispatcher(this, (byte) 3);
        // The list is first scanned for an action with the same label, whose id is then reused.
        // Failing that, the inner loop takes the first of 32 candidate ids that no listed action
        // uses.
        List actionList = AccessibilityActions.getActionList(drawerLayout);
        int actionId = -1;
        int i = 0;
        while (true) {
            if (i >= actionList.size()) {
                int i2 = 0;
                while (true) {
                    int[] actionIds = AccessibilityActions.ACCESSIBILITY_ACTIONS_RESOURCE_IDS;
                    if (i2 >= 32 || actionId != -1) {
                        break;
                    }
                    int id = actionIds[i2];
                    boolean free = true;
                    for (int j = 0; j < actionList.size(); j++) {
                        free &= ((AccessibilityActionCompat) actionList.get(j)).getId() != id;
                    }
                    if (free) {
                        actionId = id;
                    }
                    ++i2;
                }
                break;
            } else if (!TextUtils.equals(
                    openMenuLabel,
                    ((AccessibilityActionCompat) actionList.get(i)).getLabel()
            )) {
                ++i;
            } else {
                actionId = ((AccessibilityActionCompat) actionList.get(i)).getId();
                break;
            }
        }
        // If every candidate id is taken, actionId stays −1 and no action is registered.
        if (actionId != -1) {
            AccessibilityActionCompat action = new AccessibilityActionCompat(
                    actionId,
                    openMenuLabel,
                    webEventDispatcher
            );
            AccessibilityActions.ensureAccessibilityDelegateCompat(drawerLayout);
            AccessibilityActions.removeActionWithId(drawerLayout, action.getId());
            // The new action is appended to the same list obtained from getActionList that was scanned
            // above.
            AccessibilityActions.getActionList(drawerLayout).add(action);
            AccessibilityActions.notifyViewAccessibilityStateChangedIfNeeded(drawerLayout, 0);
        }
        // Recomputes the gesture exclusion rectangle when the layout changes, because its position
        // depends on the drawer layout's height.
        LayoutChangeListener layoutListener = new LayoutChangeListener(this);
        drawerLayout.addOnLayoutChangeListener(layoutListener);
        // Runs last, so inboxRow and unreadBadge are assigned before any later badge update reads
        // them.
        this.rebuildDrawer();
    }

    /**
     * Always builds an enabled row with a 48dp minimum height and the given view id. The action is
     * wrapped in an ActionClickListener bound to this menu. The row is returned so callers can
     * append views, as rebuildDrawer does for the inbox badge.
     */
    public static final LinearLayout addDrawerItem(
            DrawerMenu drawerMenu,
            LinearLayout parent,
            int id,
            int labelRes,
            int iconRes,
            Action action
    ) {
        ActionClickListener clickListener = new ActionClickListener(
                drawerMenu,
                action,
                (byte) 3
        );
        LinearLayout row = drawerMenu.createMenuRow(labelRes, iconRes, true, clickListener);
        row.setId(id);
        row.setMinimumHeight(drawerMenu.dpToPx(48));
        parent.addView(row);
        return row;
    }

    /**
     * Lays out an icon then a label in a right-to-left row, so the icon sits at the right edge.
     * The enabled flag drives the look, focus and clickability together, and it is also passed to
     * the click listener.
     */
    public final LinearLayout createMenuRow(
            int labelRes,
            int iconRes,
            boolean enabled,
            Action action
    ) {
        Context context = this.activity;
        LinearLayout row = new LinearLayout(context);
        row.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(this.dpToPx(48));
        row.setPadding(this.dpToPx(10), 0, this.dpToPx(10), 0);
        row.setEnabled(enabled);
        // Disabled rows are drawn at 38% opacity as well as being made unfocusable and
        // unclickable.
        row.setAlpha(enabled ? 1.0f : 0.38f);
        row.setFocusable(enabled);
        row.setClickable(enabled);
        this.applyRipple(row);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setImageTintList(
                android.content.res.ColorStateList.valueOf(this.textColor)
        );
        // The icon is hidden from accessibility services because the label text already describes
        // the row.
        icon.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        );
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                this.dpToPx(18),
                this.dpToPx(18)
        );
        iconParams.setMarginEnd(this.dpToPx(12));
        row.addView(icon, iconParams);
        String label = context.getString(labelRes);
        label.getClass();
        TextView tv = this.createTextView(label, 13.0f, this.textColor, false);
        // Zero width with weight 1 lets the label fill the width left after the icon and its 12dp
        // margin.
        row.addView(tv, new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        row.setOnClickListener(new RowClickListener(enabled, action));
        return row;
    }

    /**
     * Returns true when the back press was consumed. An open left drawer is closed first. With no
     * page open it returns false. Otherwise the open page decides where back leads.
     */
    public final boolean handleBack() {
        View drawer = this.drawerView;
        if (drawer != null && this.drawerLayout.isDrawerOpen(drawer)) {
            this.drawerLayout.closeDrawers();
            return true;
        } else if (this.panelState == PanelState.NONE) {
            return false;
        } else {
            // App links step back to About, which sets panelState to ABOUT itself. A message steps
            // back to the inbox list, whose state must be set here because showInbox does not set
            // it.
            if (this.panelState == PanelState.LINKS) {
                this.showAbout();
                return true;
            } else if (this.panelState == PanelState.MESSAGE) {
                this.panelState = PanelState.INBOX;
                this.showInbox();
                return true;
            } else {
                this.panelState = PanelState.NONE;
                FrameLayout container = this.contentContainer;
                container.setVisibility(View.GONE);
                container.removeAllViews();
                this.contentResetter.invoke();
                return true;
            }
        }
    }

    public final View createDivider() {
        Context context = this.activity;
        View divider = new View(context);
        divider.setBackgroundColor(this.dividerColor);
        // −1 is MATCH_PARENT, so the 1dp line spans its parent's full width.
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                -1,
                this.dpToPx(1)
        ));
        return divider;
    }

    /**
     * Rounds to the nearest pixel. For example, 48dp at density 2.75 gives 132 + 0.5 = 132.5,
     * which truncates to 132px, and 18dp at 1.5 gives 27.5, which becomes 27px.
     */
    public final int dpToPx(int dp) {
        float density = this.activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Builds a 48dp square icon button whose 14dp padding on every side leaves 20dp for the icon.
     * The content description comes from a string resource so screen readers can name it.
     */
    public final ImageButton createIconButton(int iconRes, int contentDescRes, Action action) {
        Context context = this.activity;
        ImageButton button = new ImageButton(context);
        button.setImageResource(iconRes);
        button.setImageTintList(
                android.content.res.ColorStateList.valueOf(this.textColor)
        );
        String desc = context.getString(contentDescRes);
        button.setContentDescription(desc);
        button.setPadding(this.dpToPx(14), this.dpToPx(14), this.dpToPx(14), this.dpToPx(14));
        button.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(48), this.dpToPx(48)));
        this.applyRipple(button);
        ButtonClickListener clickListener = new ButtonClickListener(
                action,
                (byte) 1
        );
        button.setOnClickListener(clickListener);
        return button;
    }

    /**
     * Closes the drawer and clears the page, returning panelState to NONE. It then
     * invokes contentResetter so the content behind can react.
     */
    public final void closeContent() {
        this.drawerLayout.closeDrawers();
        this.panelState = PanelState.NONE;
        FrameLayout container = this.contentContainer;
        container.setVisibility(View.GONE);
        container.removeAllViews();
        ValueProvider contentResetter = this.contentResetter;
        contentResetter.invoke();
    }

    /**
     * Opens a URL only if it passes the same https, host, default-port and no-user-info checks
     * used by currentProductUrl. Any other URL returns without closing anything or calling
     * linkOpener.
     */
    public final void openLink(String url) {
        String urlOrDefault2 = url;
        String link = null;
        if (!StringExtensionsKt.isBlank(urlOrDefault2)) {
            Uri uri = UriUtil.parse(urlOrDefault2);
            // Only plain https links to the allowed host are opened
            if (Strings.areEqual(uri.getScheme(), "https")
                    && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOST)
                    && uri.getPort() == -1
                    && uri.getUserInfo() == null) {
                link = uri.toString();
            }
        }
        String urlOrDefault = link;
        if (urlOrDefault == null) {
            return;
        }
        // Any open page is cleared and panelState reset before the URL is handed to linkOpener.
        this.closeContent();
        MainActivityCallback callback = this.linkOpener;
        callback.invoke(urlOrDefault);
    }

    /**
     * All text is forced right to left and uses the typeface ScriptResources supplies for the bold
     * flag. This keeps every label in the drawer and pages consistent.
     */
    public final TextView createTextView(String text, float size, int color, boolean bold) {
        MainActivity context = this.activity;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setTypeface(ScriptResources.typeface(context, bold));
        tv.setTextDirection(View.TEXT_DIRECTION_RTL);
        // Adds 2dp of extra spacing on top of 1.35 times the normal line height.
        tv.setLineSpacing(
                (float) this.dpToPx(2),
                1.35f
        );
        return tv;
    }

    /**
     * Clears the shared container, makes it visible and invokes contentResetter before building,
     * so only one page is shown at a time. Returns the inner scrolling column for the caller to
     * fill. The caller is responsible for setting panelState.
     */
    public final LinearLayout createPage(int titleRes, Action backAction, boolean showRefresh) {
        FrameLayout container = this.contentContainer;
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        ValueProvider contentResetter = this.contentResetter;
        contentResetter.invoke();
        container.setBackgroundColor(this.backgroundColor);
        Context context = this.activity;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(this.createIconButton(R.drawable.monox_ic_back, R.string.monox_back, backAction));
        String title = context.getString(titleRes);
        title.getClass();
        TextView titleView = this.createTextView(title, 15.0f, this.textColor, true);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(titleView, new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
        ));
        // Only the inbox page passes true, adding a refresh button after the title.
        if (showRefresh) {
            NavClickListener refreshListener = new NavClickListener(
                    this,
                    (byte) 12
            );
            bar.addView(this.createIconButton(R.drawable.monox_ic_refresh, R.string.monox_refresh_messages, refreshListener));
        }
        // −1 is MATCH_PARENT. The bar is full width and 52dp tall.
        page.addView(bar, new LinearLayout.LayoutParams(-1, this.dpToPx(52)));
        View divider = this.createDivider();
        page.addView(divider);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(this.dpToPx(20), this.dpToPx(15), this.dpToPx(20), this.dpToPx(24));
        ScrollView scroll = new ScrollView(context);
        // fillViewport stretches the column to the scroll view's height even when its content is
        // short.
        scroll.setFillViewport(true);
        scroll.addView(content, new FrameLayout.LayoutParams(
                -1,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Zero height with weight 1 makes the scroll area take all height below the bar and
        // divider.
        page.addView(scroll, new LinearLayout.LayoutParams(
                -1,
                0,
                1.0f
        ));
        container.addView(page, new FrameLayout.LayoutParams(-1, -1));
        return content;
    }

    /**
     * Returns a canonical product URL for the page shown behind the drawer, or null. It returns
     * null whenever a panel is open, or when the URL fails the scheme, host, port or path checks,
     * or is rejected by WebUtils.isProductUrl.
     */
    public final String currentProductUrl() {
        PanelState panel = this.panelState;
        if (panel != PanelState.NONE) {
            return null;
        } else {
            ValueProvider source = this.urlSource;
            String urlOrDefault = (String) source.invoke();
            String urlOrDefault2 = urlOrDefault;
            String link = null;
            if (urlOrDefault2 != null
                    && !StringExtensionsKt.isBlank(urlOrDefault2)) {
                Uri uri = UriUtil.parse(urlOrDefault2);
                if (Strings.areEqual(uri.getScheme(), "https")
                        && DomainMatcher.matches(uri.getHost(), AllowedHosts.HOST)
                        && uri.getPort() == -1
                        && uri.getUserInfo() == null) {
                    link = uri.toString();
                }
            }
            String urlOrDefault3 = link;
            if (urlOrDefault3 == null) {
                return null;
            } else {
                // Expects a path of the form /product/<id>
                Uri parsed = Uri.parse(urlOrDefault3);
                if (parsed.getPathSegments().size() != 2) {
                    return null;
                } else {
                    List segments = parsed.getPathSegments();
                    segments.getClass();
                    String first = segments.isEmpty() ? null : (String) segments.get(0);
                    if (!Strings.areEqual(first, "product")) {
                        return null;
                    }
                    List last = parsed.getPathSegments();
                    last.getClass();
                    // Reads the last of the two segments, which is the product id. If it is blank,
                    // the method returns null.
                    CharSequence charSequence = (CharSequence) CollectionUtils.last(last);
                    charSequence.getClass();
                    if (StringExtensionsKt.isBlank(charSequence)) {
                        return null;
                    }
                    Uri.Builder builder = parsed.buildUpon();
                    builder.clearQuery();
                    builder.fragment(null);
                    Uri built = builder.build();
                    String result = built.toString();
                    result.getClass();
                    return !WebUtils.isProductUrl(result)
                            ? null
                            : result;
                }
            }
        }
    }

    /**
     * Turns a millisecond timestamp into a relative label: now, minutes, hours or days. Integer
     * division rounds every bucket down.
     */
    public final String formatAge(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Timestamps in the future are clamped to zero age, so they read as received now.
        if (diff < 0L) {
            diff = 0L;
        }
        // Integer division by 60,000 ms. For example, 119,999 ms of age is 1 minute, and 59,999 ms
        // is 0, which falls into the "now" case.
        long ageMinutes = diff / 60_000;
        Context context = this.activity;
        if (ageMinutes < 1L) {
            String string = context.getString(R.string.monox_received_now);
            string.getClass();
            return string;
        } else {
            NumberFormat nf = this.numberFormat;
            if (ageMinutes < 60L) {
                String format = nf.format(ageMinutes);
                String string = context.getString(R.string.monox_received_minutes, format);
                string.getClass();
                return string;
            } else {
                long hours;
                String string;
                // 60 to 1,439 minutes are shown as whole hours. For example, 150 minutes gives 150
                // / 60 = 2 hours.
                if (ageMinutes < 1_440L) {
                    hours = ageMinutes / 60L;
                    String hoursText = nf.format(hours);
                    string = context.getString(R.string.monox_received_hours, hoursText);
                    string.getClass();
                    return string;
                } else {
                    // From 1,440 minutes the value is whole days, despite the variable name. For
                    // example, 3,000 minutes gives 3,000 / 1,440 = 2.
                    hours = ageMinutes / 1_440L;
                    String hoursText = nf.format(hours);
                    string = context.getString(R.string.monox_received_days, hoursText);
                    string.getClass();
                    return string;
                }
            }
        }
    }

    /**
     * Starts a background inbox refresh unless the menu is destroyed or a refresh is already
     * running. The refreshing flag blocks a second concurrent submit even when force is true.
     */
    public final void fetchMessages(boolean force) {
        // Without force, refreshes at most once every 30 seconds
        if (!this.destroyed
                && !this.refreshing
                && (force
                || this.lastRefreshTime <= 0L
                || SystemClock.elapsedRealtime() - this.lastRefreshTime >= 30_000L)) {
            // refreshing is set and inboxFailed cleared before the redraw, so an open inbox
            // immediately shows the refreshing status instead of an old failure.
            this.refreshing = true;
            this.inboxFailed = false;
            if (this.panelState == PanelState.INBOX) {
                this.showInbox();
            }
            ExecutorService executor = this.executor;
            DrawerMenuTask task = new DrawerMenuTask(
                    this,
                    (byte) 2
            );
            // The Future is kept in refreshFuture. The task itself runs on the single executor
            // thread, off the main thread.
            this.refreshFuture = executor.submit(task);
        }
    }

    /**
     * Rebuilds the whole drawer column from scratch on each call: a close button, the logo, the
     * brand name, then menu items. The share and refresh items appear only when the current state
     * allows. Because earlier views are removed first, repeated calls do not duplicate items.
     */
    public final void rebuildDrawer() {
        LinearLayout.LayoutParams brandParams;
        Context context = this.activity;
        LinearLayout root = this.drawerView.findViewById(R.id.monox_drawer_content);
        root.removeAllViews();
        FrameLayout closeRow = new FrameLayout(context);
        int closeRes = R.string.monox_close_menu;
        // Pinned to the left within a full-width 48dp row.
        closeRow.addView(
                this.createIconButton(R.drawable.monox_ic_close, closeRes, new NavClickListener(
                        this,
                        (byte) 14
                )),
                new FrameLayout.LayoutParams(
                        this.dpToPx(48),
                        this.dpToPx(48),
                        Gravity.LEFT
                )
        );
        root.addView(closeRow, new LinearLayout.LayoutParams(
                -1,
                this.dpToPx(48)
        ));

        ImageView logo = new ImageView(context);
        logo.setId(R.id.monox_drawer_logo);
        logo.setImageResource(R.drawable.monox_brand_logo);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logo.setContentDescription(context.getString(R.string.monox_brand));
        GradientDrawable logoBackground = new GradientDrawable();
        logoBackground.setColor(-16_448_251);
        logoBackground.setCornerRadius((float) this.dpToPx(12));
        logo.setBackground(logoBackground);
        logo.setClipToOutline(true);
        brandParams = new LinearLayout.LayoutParams(this.dpToPx(56), this.dpToPx(56));
        brandParams.gravity = Gravity.CENTER_HORIZONTAL;
        brandParams.topMargin = this.dpToPx(0);
        brandParams.bottomMargin = this.dpToPx(8);
        root.addView(logo, brandParams);

        String brandName = context.getString(R.string.monox_brand_name);
        brandName.getClass();
        TextView brandNameView = this.createTextView(brandName, 15.0f, this.textColor, true);
        brandNameView.setId(R.id.monox_drawer_brand);
        brandNameView.setGravity(Gravity.CENTER);
        brandNameView.setPadding(0, 0, 0, this.dpToPx(16));
        root.addView(brandNameView);
        root.addView(this.createDivider());

        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setPadding(this.dpToPx(12), this.dpToPx(8), this.dpToPx(12), this.dpToPx(8));
        addDrawerItem(
                this,
                menu,
                R.id.monox_drawer_store,
                R.string.monox_store,
                R.drawable.monox_ic_chevron,
                new NavClickListener(this, (byte) 15)
        );
        LinearLayout inbox = addDrawerItem(
                this,
                menu,
                R.id.monox_drawer_inbox,
                R.string.monox_inbox,
                R.drawable.monox_ic_inbox,
                new NavClickListener(this, (byte) 16)
        );
        // The inbox row and its badge are saved so updateUnreadBadge can refresh them without a
        // rebuild. Each rebuild replaces them with the new views.
        this.inboxRow = inbox;
        TextView badge = this.createTextView("", 12.0f, this.mutedColor, false);
        TextView badgeView = badge;
        inbox.addView(badgeView, new LinearLayout.LayoutParams(
                this.dpToPx(28),
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        this.unreadBadge = badgeView;
        // currentProductUrl is null whenever a panel is open, so share also appears only with no
        // page open.
        if (this.currentProductUrl() != null) {
            addDrawerItem(
                    this,
                    menu,
                    R.id.monox_drawer_share,
                    R.string.monox_share_product,
                    R.drawable.monox_ic_share,
                    new NavClickListener(this, (byte) 17)
            );
        }
        PanelState panel = this.panelState;
        // Refresh is offered only with no page open and when WebUtils.isProductUrl accepts the raw
        // URL from urlSource. This check applies no host filtering of its own.
        if (panel == PanelState.NONE) {
            ValueProvider source = this.urlSource;
            String urlOrDefault = (String) source.invoke();
            if (WebUtils.isProductUrl(urlOrDefault)) {
                addDrawerItem(
                        this,
                        menu,
                        R.id.monox_drawer_refresh,
                        R.string.monox_refresh_page,
                        R.drawable.monox_ic_refresh,
                        new NavClickListener(this, (byte) 18)
                );
            }
        }
        addDrawerItem(
                this,
                menu,
                R.id.monox_drawer_about,
                R.string.monox_about_support,
                R.drawable.monox_ic_info,
                new NavClickListener(this, (byte) 1)
        );
        root.addView(menu);
        View divider = this.createDivider();
        root.addView(divider);
        // Fills the newly created badge, which starts with empty text.
        this.updateUnreadBadge();
    }

    /**
     * Builds the inbox page with a refresh button and a status line. The message list is loaded
     * synchronously from InboxManager on the calling thread. The method does not set panelState,
     * so callers set INBOX themselves.
     */
    public final void showInbox() {
        LinearLayout content = this.createPage(
                R.string.monox_inbox,
                new NavClickListener(this, (byte) 2),
                true
        );
        // A running refresh takes precedence over a failure, which takes precedence over the plain
        // heading.
        int publicMessagesRes = this.refreshing
                ? R.string.monox_inbox_refreshing
                : this.inboxFailed
                ? R.string.monox_inbox_failed
                : R.string.monox_public_messages;
        Context context = this.activity;
        String statusText = context.getString(publicMessagesRes);
        statusText.getClass();
        TextView tv = this.createTextView(statusText, 12.0f, this.mutedColor, false);
        content.addView(tv);
        Context appContext = this.appContext;
        InboxManager manager = InboxManager.KIND_FOUR;
        List manager_ = manager.loadMessages(appContext);
        // An empty list adds a centred placeholder. The loop below then adds no rows.
        if (manager_.isEmpty()) {
            String emptyText = context.getString(R.string.monox_inbox_empty);
            emptyText.getClass();
            TextView tv_ = this.createTextView(emptyText, 15.0f, this.textColor, false);
            tv_.setPadding(0, this.dpToPx(35), 0, this.dpToPx(35));
            tv_.setGravity(Gravity.CENTER);
            content.addView(tv_);
        }
        Iterator iterator = manager_.iterator();
        while (iterator.hasNext()) {
            InboxMessage message = (InboxMessage) iterator.next();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, this.dpToPx(17), 0, this.dpToPx(17));
            row.setMinimumHeight(this.dpToPx(82));
            row.setFocusable(true);
            row.setClickable(true);
            this.applyRipple(row);

            LinearLayout rowAlbum = new LinearLayout(context);
            rowAlbum.setGravity(Gravity.CENTER_VERTICAL);
            // The 5dp dot is added only for unread messages, ahead of the title.
            if (!message.read) {
                View unreadDot = new View(context);
                unreadDot.setBackgroundResource(R.drawable.monox_unread_dot);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                        this.dpToPx(5),
                        this.dpToPx(5)
                );
                dotParams.setMarginEnd(this.dpToPx(8));
                rowAlbum.addView(unreadDot, dotParams);
            }
            TextView title = this.createTextView(message.title, 14.0f, this.textColor, true);
            rowAlbum.addView(title, new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
            ));
            row.addView(rowAlbum);
            TextView body = this.createTextView(message.body, 13.0f, this.mutedColor, false);
            // Long bodies are cut to two lines ending in an ellipsis. The full text is left to the
            // message click handler.
            body.setMaxLines(2);
            body.setEllipsize(TextUtils.TruncateAt.END);
            body.setPadding(0, this.dpToPx(6), 0, this.dpToPx(5));
            row.addView(body);
            String ageText = this.formatAge(message.receivedAt);
            TextView age = this.createTextView(ageText, 11.0f, this.mutedColor, false);
            row.addView(age);
            row.setOnClickListener(new MessageClickListener(this, message));
            content.addView(row);
            View divider = this.createDivider();
            content.addView(divider);
        }
    }

    /**
     * Uses the theme's selectableItemBackground as the view's background. If the attribute
     * resolves to no resource id, which gives 0, the existing background is kept.
     */
    public final void applyRipple(View view) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.activity.getTheme();
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int resource = typedValue.resourceId;
        if (resource != 0) {
            view.setBackgroundResource(resource);
        }
    }

    public final void setDrawerEnabled(boolean enabled) {
        this.drawerEnabled = enabled;
        // Disabling passes 1 and enabling passes 0 to setDrawerLockMode for the left drawer. The
        // gesture exclusion strip is then updated to match.
        this.drawerLayout.setDrawerLockMode(!enabled ? 1 : 0, Gravity.LEFT);
        this.updateGestureExclusion();
    }

    /**
     * Closes the drawer, marks ABOUT, then builds the about page. The update section
     * appears only after a check has started or finished.
     */
    public final void showAbout() {
        this.drawerLayout.closeDrawers();
        this.panelState = PanelState.ABOUT;
        LinearLayout content = this.createPage(
                R.string.monox_about_support,
                new NavClickListener(this, (byte) 3),
                false
        );
        Context context = this.activity;
        ImageView logo = new ImageView(context);
        logo.setImageResource(R.drawable.monox_brand_logo);
        logo.setContentDescription("SAMPLE STORE");
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(this.dpToPx(56), this.dpToPx(56));
        logoParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoParams.topMargin = this.dpToPx(20);
        logoParams.bottomMargin = this.dpToPx(16);
        content.addView(logo, logoParams);
        TextView nameView = this.createTextView("SAMPLE STORE", 18.0f, this.textColor, true);
        nameView.setGravity(Gravity.CENTER);
        content.addView(nameView);
        String description = context.getString(R.string.monox_about_description);
        description.getClass();
        TextView descriptionView = this.createTextView(description, 13.0f, this.mutedColor, false);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setPadding(0, this.dpToPx(5), 0, this.dpToPx(5));
        content.addView(descriptionView);
        String versionText = context.getString(R.string.monox_app_version, "1.4.7");
        versionText.getClass();
        TextView versionView = this.createTextView(versionText, 12.0f, this.mutedColor, false);
        versionView.setGravity(Gravity.CENTER);
        versionView.setPadding(0, 0, 0, this.dpToPx(24));
        content.addView(versionView);
        // The check-updates row is disabled while a check is running, so it cannot be triggered
        // twice.
        content.addView(this.createMenuRow(
                R.string.monox_check_updates,
                R.drawable.monox_ic_refresh,
                !this.updateChecking,
                new NavClickListener(this, (byte) 4)
        ));
        content.addView(this.createMenuRow(
                R.string.monox_introduction,
                R.drawable.monox_ic_info,
                true,
                new NavClickListener(this, (byte) 5)
        ));
        boolean checking = this.updateChecking;
        // The status shown is chosen in this order: checking, no info (unavailable), newer version
        // available, already current.
        if (checking || this.updateChecked) {
            UpdateInfo info = this.updateInfo;
            String updateStatus;
            // 13 is the version code of this build
            if (checking) {
                updateStatus = context.getString(R.string.monox_update_checking);
            } else if (info == null) {
                updateStatus = context.getString(R.string.monox_update_unavailable);
            } else if (info.versionCode > 13L) {
                updateStatus = context.getString(R.string.monox_update_available, info.versionName);
            } else {
                updateStatus = context.getString(R.string.monox_update_current);
            }
            updateStatus.getClass();
            TextView updateStatusView = this.createTextView(updateStatus, 12.0f, this.mutedColor, false);
            updateStatusView.setPadding(this.dpToPx(10), this.dpToPx(4), this.dpToPx(10), this.dpToPx(12));
            content.addView(updateStatusView);
            // The download row needs both a newer version code and a non-null download URL.
            if (info != null && info.versionCode > 13L && info.downloadUrl != null) {
                content.addView(this.createMenuRow(
                        R.string.monox_update_get,
                        R.drawable.monox_ic_link,
                        true,
                        new ActionClickListener(this, info, (byte) 2)
                ));
            }
        }
        content.addView(this.createMenuRow(
                R.string.monox_support,
                R.drawable.monox_ic_share,
                true,
                new NavClickListener(this, (byte) 6)
        ));
        content.addView(this.createMenuRow(
                R.string.monox_website,
                R.drawable.monox_ic_share,
                true,
                new NavClickListener(this, (byte) 7)
        ));
        content.addView(this.createMenuRow(
                R.string.monox_privacy,
                R.drawable.monox_ic_info,
                true,
                new NavClickListener(this, (byte) 9)
        ));
        content.addView(this.createMenuRow(
                R.string.monox_app_links,
                R.drawable.monox_ic_link,
                true,
                new NavClickListener(this, (byte) 10)
        ));
        content.addView(this.createMenuRow(
                R.string.monox_notification_settings,
                R.drawable.monox_ic_inbox,
                true,
                new NavClickListener(this, (byte) 11)
        ));
    }

    /**
     * Shows how the system handles this app's links for AllowedHosts.HOST. Below API 31 a fixed
     * legacy message is shown. On API 31 and above the status comes from
     * DomainVerificationManager.
     */
    public final void showAppLinks() {
        // LINKS makes handleBack return to the About page rather than closing the content.
        this.panelState = PanelState.LINKS;
        LinearLayout content = this.createPage(
                R.string.monox_app_links,
                new NavClickListener(this, (byte) 0),
                false
        );
        int sdk = Build.VERSION.SDK_INT;
        Context context = this.activity;
        LinkStatus status;
        if (sdk < 31) {
            status = new LinkStatus(R.string.monox_links_legacy, R.string.monox_links_legacy_detail);
        } else {
            Object result;
            try {
                DomainVerificationManager manager = context.getSystemService(DomainVerificationManager.class);
                DomainVerificationUserState userState;
                // A missing manager or a null user state for this package both fall back to the
                // unknown status.
                if (manager != null
                        && (userState = manager.getDomainVerificationUserState(context.getPackageName())) != null) {
                    if (!userState.isLinkHandlingAllowed()) {
                        result = new LinkStatus(R.string.monox_links_disabled, R.string.monox_links_disabled_detail);
                    } else {
                        // Host state 2 means verified, 1 means selected by the user
                        Integer hostState = userState.getHostToStateMap().get(AllowedHosts.HOST);
                        if (hostState == null || hostState.intValue() != 2) {
                            if (hostState == null || hostState.intValue() != 1) {
                                result = new LinkStatus(R.string.monox_links_pending, R.string.monox_links_pending_detail);
                            } else {
                                result = new LinkStatus(R.string.monox_links_selected, R.string.monox_links_selected_detail);
                            }
                        } else {
                            result = new LinkStatus(R.string.monox_links_verified, R.string.monox_links_verified_detail);
                        }
                    }
                } else {
                    result = new LinkStatus(R.string.monox_links_unknown, R.string.monox_links_unknown_detail);
                }
            } catch (Throwable e) {
                // Any throwable from the platform query is caught here rather than escaping while
                // the page is being built.
                result = new FailureResult(e);
            }
            status = (LinkStatus) (ResultUtils.exceptionOrNull(result) != null
                    ? new LinkStatus(R.string.monox_links_unknown, R.string.monox_links_unknown_detail)
                    : result);
        }
        String title = context.getString(status.titleRes);
        title.getClass();
        TextView titleView = this.createTextView(title, 18.0f, this.textColor, true);
        titleView.setPadding(0, this.dpToPx(12), 0, this.dpToPx(12));
        content.addView(titleView);
        String detail = context.getString(status.detailRes);
        detail.getClass();
        content.addView(this.createTextView(detail, 14.0f, this.mutedColor, false));
        String explanation = context.getString(R.string.monox_links_explanation);
        explanation.getClass();
        TextView explanationView = this.createTextView(explanation, 13.0f, this.mutedColor, false);
        explanationView.setPadding(0, this.dpToPx(20), 0, this.dpToPx(16));
        content.addView(explanationView);
        content.addView(this.createMenuRow(
                R.string.monox_links_open_settings,
                R.drawable.monox_ic_link,
                true,
                new NavClickListener(this, (byte) 8)
        ));
    }

    /**
     * Counts unread messages and updates the badge text and the inbox row's accessibility label.
     * Nothing happens once destroyed is set.
     */
    public final void updateUnreadBadge() {
        if (!this.destroyed) {
            Context appContext = this.appContext;
            InboxManager manager = InboxManager.KIND_FOUR;
            List loadedMessages = manager.loadMessages(appContext);
            int unread = 0;
            List list = loadedMessages;
            if (list.isEmpty()) {
                unread = 0;
            } else {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    InboxMessage message = (InboxMessage) iterator.next();
                    if (!message.read) {
                        int newUnread = unread + 1;
                        // The count is checked for int overflow, throwing ArithmeticException
                        // rather than wrapping to a negative value.
                        if (newUnread < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        } else {
                            unread = newUnread;
                        }
                    }
                }
            }

            TextView badge = this.unreadBadge;
            if (badge != null) {
                String unreadText = this.numberFormat.format(unread);
                badge.setText(unreadText);
                // The badge is hidden at zero and shown for any positive count.
                badge.setVisibility(unread <= 0 ? View.GONE : View.VISIBLE);
            }
            LinearLayout inboxRow = this.inboxRow;
            if (inboxRow != null) {
                Context context = this.activity;
                // At zero the row reads as the plain inbox label. Otherwise the unread string
                // receives the locale-formatted count, for example 3.
                String description = unread == 0
                        ? context.getString(R.string.monox_inbox)
                        : context.getString(R.string.monox_inbox_unread, this.numberFormat.format(unread));
                inboxRow.setContentDescription(description);
            }
        }
    }

    /**
     * Applies a system gesture exclusion on the drawer layout, on API 29 and above only.
     */
    public final void updateGestureExclusion() {
        // While the drawer is enabled, a strip on the left edge is kept free from system gestures
        if (this.drawerEnabled) {
            // The strip is centred vertically, 160dp tall and 24dp wide. At density 2 on a
            // 2000px-high layout it spans x 0–48 and y 840–1160.
            int centerY = this.drawerLayout.getHeight() / 2;
            int top = centerY - this.dpToPx(80);
            // Only the top is clamped. On a 200px-high layout at density 2, the top goes from −60
            // to 0 and the bottom stays at 260px.
            if (top < 0) {
                top = 0;
            }
            int width = this.dpToPx(24);
            Rect rect = new Rect(0, top, width, this.dpToPx(80) + centerY);
            List rects = CollectionUtils.listOf(rect);
            if (Build.VERSION.SDK_INT >= 29) {
                ViewCompat.setSystemGestureExclusionRects(this.drawerLayout, rects);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                ViewCompat.setSystemGestureExclusionRects(
                        this.drawerLayout,
                        EmptyItems.INSTANCE
                );
            }
        }
    }
}
