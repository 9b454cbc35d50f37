/*
 * Records suppressed exceptions outside the throwables themselves, in a map keyed by references to
 * the main exception that are registered with a reference queue. Each addSuppressed call first
 * purges entries whose references were enqueued, then finds the exception's list or inserts a new
 * one through putIfAbsent, and appends to it.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Vector;

public final class SuppressedExceptionsStrategy extends SuppressionBase {
    public final ThrowableReferenceCache suppressions = new ThrowableReferenceCache();

    @Override public final void addSuppressed(Throwable exception, Throwable suppressed) {
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }

        ThrowableReferenceCache cache = suppressions;
        // Drop entries whose exceptions have already been collected.
        for (Reference<? extends Throwable> ref = cache.referenceQueue.poll();
             ref != null;
             ref = cache.referenceQueue.poll()) {
            // The polled reference is itself the map key, so removing it drops that exception's
            // whole list.
            cache.suppressedExceptions.remove(ref);
        }

        // A probe key with no queue, used only for the lookup, so it is never enqueued or purged
        // later.
        ThrowableKey key = new ThrowableKey(exception, null);
        List<Throwable> suppressedList = cache.suppressedExceptions.get(key);
        if (suppressedList == null) {
            // Vector synchronizes each add, so concurrent callers can append to a shared list. It
            // starts with capacity 2.
            List<Throwable> newSuppressedList = new Vector<Throwable>(2);
            // The stored key is registered with the queue so that its entry is purged once the
            // reference is enqueued.
            key = new ThrowableKey(exception, cache.referenceQueue);
            // If another thread inserted a list between the get and this call, putIfAbsent returns
            // that list and the new one is discarded, so both callers append to one list.
            suppressedList = cache.suppressedExceptions.putIfAbsent(key, newSuppressedList);
            if (suppressedList == null) {
                suppressedList = newSuppressedList;
            }
        }

        suppressedList.add(suppressed);
    }
}
