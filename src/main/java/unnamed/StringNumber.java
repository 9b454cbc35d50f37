/*
 * A Number whose numeric value is kept as its original decimal text and parsed only when a
 * primitive is requested. Equality and hashing use the text, so "1" and "1.0" are different. For
 * Java serialization, writeReplace puts a BigDecimal in its place.
 */
package unnamed;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class StringNumber extends Number {
    public final String value;

    public StringNumber(String value) {
        this.value = value;
    }

    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(value);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof StringNumber)) {
            return false;
        }
        StringNumber other = (StringNumber) o;
        // Text that cannot be parsed still compares normally, because no parsing happens here.
        if (value != other.value && !value.equals(other.value)) {
            z = false;
        }
        return z;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Tries int, then long cast down to int, then BigDecimal. "4294967297" parses as a long and
     * casts to 1. "3.7" falls through to BigDecimal and yields 3. Text that is not numeric throws
     * NumberFormatException.
     */
    @Override
    public int intValue() {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (NumberFormatException ignored) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    /**
     * Whole numbers within long range parse directly. Decimals or larger values go through
     * BigDecimal, which truncates.
     */
    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
