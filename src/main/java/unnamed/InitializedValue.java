package unnamed;

import java.io.Serializable;
import kotlin.Lazy;

public final class InitializedValue<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedValue(T t) {
        this.value = t;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        // The value is given at construction, so it is always there.
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null value instead of throwing.
        return String.valueOf(getValue());
    }
}
