/*
 * Subclasses supply the deferred work as the body of execute.
 */
package unnamed;

/**
 * Play services: an action queued until its host is ready, then run by execute.
 */
public abstract class PendingAction {

    public abstract void execute();
}
