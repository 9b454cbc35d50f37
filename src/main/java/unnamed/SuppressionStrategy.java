/*
 * Records suppressed throwables in a side cache instead of on the throwable itself. The cache maps
 * reference keys, registered with a queue, to lists of suppressed throwables. Each call first
 * purges keys that the queue reports, then finds or creates the list for the exception and appends
 * to it.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;

public final class SuppressionStrategy extends SuppressionBase {

    public final ThrowableReferenceCache cache = new ThrowableReferenceCache();

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        // Rejecting self suppression stops an exception from appearing in its own suppressed list.
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        ThrowableReferenceCache cache = this.cache;
        ReferenceQueue<Throwable> queue = cache.referenceQueue;
        // drop entries whose throwables have been collected
        while (true) {
            // poll does not block, so the loop ends as soon as no more collected references are
            // waiting.
            Reference<? extends Throwable> reference = queue.poll();
            if (reference == null) {
                break;
            }
            cache.suppressedExceptions.remove(reference);
            queue = cache.referenceQueue;
        }
        // The lookup key is built without the queue; only the key actually stored is registered,
        // so only stored keys can later be reported and purged.
        List<Throwable> list = cache.suppressedExceptions.get(new ThrowableKey(exception, null));
        if (list == null) {
            list = new Vector<>(2);
            // If another list was stored between the get and this call, putIfAbsent returns it and
            // that list is used, so the appended throwable is not lost on a discarded list.
            List<Throwable> existing = cache.suppressedExceptions.putIfAbsent(new ThrowableKey(exception, cache.referenceQueue), list);
            if (existing != null) {
                list = existing;
            }
        }
        // Vector synchronizes add, so concurrent callers appending to the same shared list do not
        // corrupt it.
        list.add(suppressed);
    }
}
