/*
 * Parses a MonoxIntro JSON message and, unless the intro has been released, stores its page value,
 * bounded to the slide range.
 */
package unnamed;

import org.json.JSONObject;

/** Applies a MonoxIntro message on the intro's thread: {"page": n} records the slide shown. */
public class IntroScriptTask implements Runnable {
    public final IntroController controller;
    public final String message;
    public final byte kind;

    public IntroScriptTask(IntroController controller, String message, byte kind) {
        this.controller = controller;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (controller.released) return;
        // Malformed JSON or a non-integer page is swallowed, and the stored page stays as it was.
        try {
            JSONObject json = new JSONObject(message);
            if (json.has("page")) {
                // The page goes through coerceIn with bounds 0 and the last slide index, which is
                // 2 for the three slides.
                controller.page = Strings.coerceIn(json.getInt("page"), 0, IntroController.pages.size() - 1);
            }
        } catch (Throwable ignored) {
        }
    }
}
