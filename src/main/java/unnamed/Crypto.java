/*
 * Gives back stored preference values through decrypt; the key argument does not affect the
 * result.
 */
package unnamed;

/**
 * The preferences' values as PointSummaryFragment reads them back: ThemeHelper keeps them as plain text, so a value
 * comes back as it was stored.
 */
public final class Crypto {

    private Crypto() {
    }

    public static String decrypt(String key, String value) {
        return value;
    }
}
