package unnamed;

/**
 * Adds no fields; its one override ignores both throwables.
 */
public final class NoOpSuppressor extends SuppressionBase {

    // Suppressed exceptions are not recorded.
    @Override
    public final void addSuppressed(Throwable throwable, Throwable throwable2) {
    }
}
