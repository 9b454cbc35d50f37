/*
 * Wraps one string in a final field that only the constructor sets.
 */
package unnamed;

/**
 * Play services measurement: a string value of the embedded script runtime.
 */
public final class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
