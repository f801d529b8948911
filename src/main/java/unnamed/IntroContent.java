package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The intro's slides, in order; the page numbers index this list. */
public class IntroContent {
    public static final List items = Collections.unmodifiableList(Arrays.asList("welcome", "shop", "studio"));
}
