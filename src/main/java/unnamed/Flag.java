/*
 * Declares one typed value, read through get with a context or with null.
 */
package unnamed;

/**
 * Play services measurement: one declared flag; get reads its value for the given context
 * (null for the default).
 */
public interface Flag<T> {

    T get(Object context);
}
