package unnamed;

/**
 * Firebase components: one component a ComponentProvider registers.
 */
public abstract class Component<T> {
}
