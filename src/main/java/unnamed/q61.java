package unnamed;

/**
 * Play services measurement (obfuscated): a value of the embedded script runtime; I is true.
 */
public interface q61 {
    q61 I = new q61() {
    };
}
