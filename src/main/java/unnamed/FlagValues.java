/*
 * The static INSTANCE points to one holder whose supplier field carries the FlagSource; both start
 * null.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through
 * its supplier.
 */
public final class FlagValues {
    public static FlagValues INSTANCE;
    public FlagSource supplier;
}
