/*
 * Runs one of three MainActivity actions chosen by the type byte, each returning UnitValue: 0
 * opens the given URL string, 1 launches the given Intent through the permission launcher, and any
 * other value handles the string chosen on the intro. When an activity field is still null, the
 * action raises an uninitialized-property error through Strings.throwUninitialized instead of
 * continuing.
 */
package unnamed;

import android.content.Intent;

import com.soldano.app.MainActivity;

import java.util.List;

public final class MainActivityCallback implements UnaryFunction, CancellationSignal {
    public final MainActivity activity;
    public final byte type;

    public MainActivityCallback(MainActivity mainActivity, byte type) {
        this.type = type;
        this.activity = mainActivity;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        byte type = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (type) {
            case 0:
                String str = (String) obj;
                int openFlag = MainActivity.FLAG_NONE;
                str.getClass();
                mainActivity.openUrl(str);
                return unit;
            case 1:
                Intent intent = (Intent) obj;
                int launchFlag = MainActivity.FLAG_NONE;
                intent.getClass();
                NotificationReminder reminder = mainActivity.notificationReminder;
                if (reminder == null) {
                    Strings.throwUninitializedProperty("notificationReminder");
                    throw null;
                }
                // The flag is set before launching so the reminder knows a result is expected; it
                // is cleared again below if the launch throws.
                reminder.awaitingSettings = true;
                Object result;
                // Any Throwable from launch is captured in an FailureResult rather than propagated,
                // then read back through ResultUtils.exceptionOrNull.
                try {
                    mainActivity.permissionLauncher.launch(intent);
                    result = unit;
                } catch (Throwable th) {
                    result = new FailureResult(th);
                }
                Throwable unwrapped = ResultUtils.exceptionOrNull(result);
                if (unwrapped != null) {
                    NotificationReminder reminder2 = mainActivity.notificationReminder;
                    if (reminder2 == null) {
                        Strings.throwUninitializedProperty("notificationReminder");
                        throw null;
                    }
                    // On a failed launch the flag is cleared and generatedDownloads.onFileChosen
                    // receives null.
                    reminder2.awaitingSettings = false;
                    DocumentExporter generatedDownloads = mainActivity.documentBridge;
                    if (generatedDownloads != null) {
                        generatedDownloads.onFileChosen(null);
                        return unit;
                    }
                    Strings.throwUninitializedProperty("generatedDownloads");
                    throw null;
                }
                return unit;
            default:
                String str2 = (String) obj;
                int introFlag = MainActivity.FLAG_NONE;
                str2.getClass();
                // Any string other than unavailable marks the intro completed under completed_v1
                // in the monox_intro preferences; apply() writes the change in the background.
                if (!str2.equals("unavailable")) {
                    List introItems = IntroContent.items;
                    mainActivity.getSharedPreferences("monox_intro", 0).edit().putBoolean("completed_v1", true).apply();
                }
                // The intro is dismissed for every value, including unavailable.
                mainActivity.dismissIntro();
                // Choosing studio closes the drawer content, records in studioPending whether the
                // device was offline, and opens the studio URL.
                if (str2.equals("studio")) {
                    DrawerMenu nativeShell = mainActivity.nativeShell;
                    if (nativeShell == null) {
                        Strings.throwUninitializedProperty("nativeShell");
                        throw null;
                    }
                    nativeShell.closeContent();
                    // studioPending is true only when isOnline() returns false at this moment.
                    mainActivity.studioPending = !mainActivity.isOnline();
                    mainActivity.openUrl("https://shop.example/studio/");
                }
                // Every path through this branch ends with the notification prompt check.
                mainActivity.maybePromptNotifications();
                return unit;
        }
    }
}
