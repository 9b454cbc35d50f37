/*
 * Concurrent map from ThrowableKey to lists of throwables, created with concurrency level 10,
 * paired with a reference queue for throwables.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableReferenceCache {
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> suppressedExceptions = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
