package unnamed;

/** A transformation over values of type T. */
public interface Transformer<T> {
}
