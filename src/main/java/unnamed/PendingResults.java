package unnamed;

/**
 * Play services: the pending results an API call is added to.
 */
public abstract class PendingResults {
}
