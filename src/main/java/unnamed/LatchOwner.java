package unnamed;

/**
 * Play services tasks: the waiter a LatchCallback is made for.
 */
public interface LatchOwner {
}
