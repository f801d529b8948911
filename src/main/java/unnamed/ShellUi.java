package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Set;

/** Small view helpers for the native parts and the page customization script. */
public class ShellUi {
    /** Marks the page as running inside the app, before the page's own scripts run. */
    public static final String customizationScript =
            "document.documentElement.classList.add('monox-app');";
    public static final Set allowedOrigins = Strings.setOf(AllowedHosts.ORIGIN);

    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static TextView createText(Context context, String text, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setTypeface(ScriptResources.typeface(context, bold));
        return view;
    }

    /** A full-width rounded button with the given background and text colours. */
    public static View createButton(Context context, String text, int background, int textColor) {
        TextView button = createText(context, text, 15.0F, textColor, true);
        button.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setCornerRadius(dp(context, 14));
        button.setBackground(shape);
        button.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 50));
        params.topMargin = dp(context, 8);
        button.setLayoutParams(params);
        return button;
    }
}
