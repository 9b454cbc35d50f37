package unnamed;

/** Listens to a picker's selection of type S. */
public interface SelectionListener<S> {
}
