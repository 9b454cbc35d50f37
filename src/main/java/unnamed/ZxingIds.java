/*
 * Holds a single static int constant, assigned once in the static initializer.
 */
package unnamed;

public final class ZxingIds {
    public static final int zxing_beep;

    static {
        zxing_beep = 2131820547;
    }
}
