package unnamed;

/**
 * Play services measurement (obfuscated): one declared flag.
 */
public interface es1<T> {
}
