/*
 * A weak reference whose hash is the exception's identity hash, fixed at construction so it
 * doesn't change once the exception is collected. Two keys are equal only when they share a class,
 * hash and referent by identity.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Desugar ThrowableExtension: a weak key for an exception; two keys are equal when they refer to
 * the same exception.
 */
public final class ThrowableKey extends WeakReference<Throwable> {
    public final int hash;

    public ThrowableKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // Taken here once, because get() returns null after the exception is collected.
        this.hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ThrowableKey other = (ThrowableKey) o;
        // Once collected, both get() calls return null, so two cleared keys with equal hashes
        // compare equal.
        return hash == other.hash && get() == other.get();
    }
}
