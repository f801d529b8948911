package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import com.soldano.app.R;

/** The bundled Vazirmatn fonts, natively and for the shop pages. */
public class ScriptResources {
    /** Served at /__monox_native__/fonts/monox.css on the shop hosts. */
    public static final String FONT_CSS =
            "@font-face{font-family:Vazirmatn;font-weight:400;font-display:swap;src:url(/__monox_native__/fonts/regular.ttf) format('truetype')}\n"
                    + "@font-face{font-family:Vazirmatn;font-weight:500;font-display:swap;src:url(/__monox_native__/fonts/medium.ttf) format('truetype')}\n"
                    + "@font-face{font-family:Vazirmatn;font-weight:700;font-display:swap;src:url(/__monox_native__/fonts/bold.ttf) format('truetype')}\n"
                    + "html,body,button,input,select,textarea{font-family:Vazirmatn,sans-serif}\n";
    /** Links the stylesheet above into a shop page once. */
    public static final String FONT_SCRIPT =
            "(function(){if(document.getElementById('monox-native-fonts'))return;"
                    + "var l=document.createElement('link');l.id='monox-native-fonts';l.rel='stylesheet';"
                    + "l.href='/__monox_native__/fonts/monox.css';(document.head||document.documentElement).appendChild(l);})();";
    /** The same link, added at document start where the WebView allows it. */
    public static final String startScript = FONT_SCRIPT;

    public static Typeface typeface(Context context, boolean bold) {
        return ResourcesCompat.getFont(context, bold ? R.font.vazirmatn_bold : R.font.vazirmatn_regular);
    }
}
