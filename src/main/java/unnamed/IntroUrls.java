package unnamed;

import java.util.Collections;
import java.util.List;

public class IntroUrls {
    /** The intro WebView's own pages. */
    public static boolean isIntroUrl(String url) {
        return url != null && url.startsWith("https://intro.monox.invalid/intro/");
    }

    /** A campaign as the one-item list the inbox merges. */
    public static List<Campaign> of(Campaign campaign) {
        return Collections.singletonList(campaign);
    }
}
