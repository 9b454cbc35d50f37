/*
 * Singleton Function that casts its argument to Integer; null passes through, and any other type
 * throws ClassCastException.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class IntegerConverter implements Function {

    public static final IntegerConverter INSTANCE = new IntegerConverter();

    private IntegerConverter() {
        super();
    }

    @Override
    public final Object apply(Object value) {
        return (Integer) value;
    }
}
