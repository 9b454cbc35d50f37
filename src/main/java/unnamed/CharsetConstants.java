/*
 * Holds the one charset, UTF-8, that other code reads as a shared constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    public static final Charset charset = StandardCharsets.UTF_8;
}
