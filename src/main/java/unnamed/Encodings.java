/*
 * Exposes the standard UTF-8 charset as a shared constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Encodings {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
