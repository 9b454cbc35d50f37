package unnamed;

/**
 * Play services measurement (obfuscated): the scope a script function runs in.
 */
public interface ib1 {
}
