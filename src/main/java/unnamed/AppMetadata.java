package unnamed;

/**
 * Play services measurement: the app's metadata sent with a batch of events.
 */
public abstract class AppMetadata {
}
