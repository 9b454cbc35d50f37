/*
 * An implementation must override at least one of the two methods; with neither, each default
 * calls the other without end.
 */
package unnamed;

/**
 * Play services measurement: supplies one flag's current value. The flag suppliers name the read
 * get() or getValue(); each implements one of the two, and the other reads through it.
 */
public interface Supplier<T> {

    default T get() {
        return getValue();
    }

    default T getValue() {
        return get();
    }
}
