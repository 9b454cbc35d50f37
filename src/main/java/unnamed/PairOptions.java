/*
 * Immutable holder for a label, a value, a count and an enabled flag, each set once in the
 * constructor.
 */
package unnamed;

public final class PairOptions {

    public final String label;
    public final String value;
    public final int count;
    public final boolean enabled;

    // The third argument is not stored.
    public PairOptions(final String label, final String value, final boolean ignoredFlag, final int count,
                        final boolean enabled) {
        this.label = label;
        this.value = value;
        this.count = count;
        this.enabled = enabled;
    }
}
