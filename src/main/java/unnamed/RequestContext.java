/*
 * Subclasses decide how handleException reports; disabled is a public field that any caller may
 * flip.
 */
package unnamed;

/**
 * Play services measurement: runs TimedTasks; while disabled they fall back, and it handles their
 * exceptions.
 */
public abstract class RequestContext {
    public boolean disabled;

    public abstract void handleException(Exception exception, boolean fatal, boolean notify);
}
