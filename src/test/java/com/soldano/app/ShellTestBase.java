/*
 * Provides shared setup for the Robolectric tests of MainActivity. Before each test the network is
 * reported online, WorkManager is initialised and the app's package gets an icon. Tests then call
 * introCompleted, launch the activity, and drive the main looper with idle or idleFor, reading
 * results through the WebView's shadow.
 */
package com.soldano.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Starts MainActivity the way the launcher does, online unless a test says otherwise. */
public abstract class ShellTestBase {
    /**
     * Holds the controller of the latest launch, and each launch replaces it.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void online() {
        setOnline(true);
        // WorkManager's test initialisation: the app's manifest starts it through androidx.startup,
        // which Robolectric does not run.
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // Gives the package manager an icon for the app's own package, so code that loads it gets
        // a drawable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.soldano.app",
                new ColorDrawable(0xFF111214));
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is an empty capability set, while online adds both internet and validated.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // Applies the capabilities to whichever network is currently active.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    protected static void introCompleted() {
        // commit writes synchronously, so the activity already sees the intro as done on its first
        // read.
        RuntimeEnvironment.getApplication().getSharedPreferences("monox_intro", 0).edit()
                .putBoolean("completed_v1", true).commit();
    }

    protected MainActivity launch(Intent intent) {
        // setup moves the activity through create, start and resume until it is visible, and idle
        // then runs tasks posted along the way.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    protected MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    protected static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    protected static String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs a drawer's closing animation to its end. */
    protected static void settle(DrawerLayout drawer) {
        // Runs 60 frames of 16 ms, about 960 ms in all, and computeScroll moves the drawer's
        // scroller one step per frame.
        for (int frame = 0; frame < 60; frame++) {
            idleFor(16);
            drawer.computeScroll();
        }
    }

    protected static WebView webView(MainActivity activity) {
        return activity.webView;
    }
}
