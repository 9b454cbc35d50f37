/*
 * Subclasses decide how a suppressed exception is attached to the exception it belongs to.
 */
package unnamed;

/**
 * Desugar ThrowableExtension: how suppressed exceptions are recorded on a platform without them.
 */
public abstract class SuppressionBase {

    public abstract void addSuppressed(Throwable exception, Throwable suppressed);
}
