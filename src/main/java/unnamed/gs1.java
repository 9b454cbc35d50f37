package unnamed;

/**
 * Play services measurement (obfuscated): the declared flags; the flag suppliers read a field only
 * to have this class initialised.
 */
public final class gs1 {
    public static es1<Long> b;
}
