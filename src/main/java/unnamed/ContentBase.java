package unnamed;

/**
 * Play services: base of the sign-in callbacks.
 */
public abstract class ContentBase {
}
