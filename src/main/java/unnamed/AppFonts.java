package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import com.soldano.app.R;

/** The overlay's brand type: bold for the name, medium for the label. */
public class AppFonts {
    public static Typeface nameTypeface(Context context, boolean bold) {
        return ResourcesCompat.getFont(context, bold ? R.font.vazirmatn_bold : R.font.vazirmatn_medium);
    }
}
