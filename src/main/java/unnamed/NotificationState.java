/*
 * Static and atomic, so every thread sees the same flag; it starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Play services: whether the availability notification was already cancelled (set once).
 */
public final class NotificationState {
    public static final AtomicBoolean canceled = new AtomicBoolean();
}
