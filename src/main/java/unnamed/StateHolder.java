package unnamed;

/** Keeps the state a StateBase works on. */
public interface StateHolder {
}
