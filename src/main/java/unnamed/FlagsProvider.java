/*
 * The static instance points to one holder whose flags field carries the FlagSource; both start
 * null.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through
 * its flags.
 */
public final class FlagsProvider {
    public static FlagsProvider instance;
    public FlagSource flags;
}
