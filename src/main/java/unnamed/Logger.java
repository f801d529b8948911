package unnamed;

import android.util.Log;

/** Logs the app's warnings and errors under one tag. */
public class Logger {
    private static final String TAG = "Monox";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
