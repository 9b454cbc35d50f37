package unnamed;

import java.io.Serializable;

public final class InitializedValue<T> implements fe4<T>, Serializable {
    public final T value;

    public InitializedValue(T t) {
        this.value = t;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" for a null value instead of throwing.
        return String.valueOf(getValue());
    }
}
