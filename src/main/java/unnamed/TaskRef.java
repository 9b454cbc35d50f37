package unnamed;

/**
 * Play services: a reference to a task a TaskHolder keeps.
 */
public interface TaskRef<T> {
}
