/*
 * Task that looks up a flag value for the host's app id and stores it in a shared AtomicReference,
 * then wakes one thread waiting on that reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceResultTask implements Runnable {
    public final MeasurementComponent owner;

    public final AtomicReference result;

    public ServiceResultTask(MeasurementComponent owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // notify requires holding the reference's monitor, so the whole step is synchronized on
        // it.
        synchronized (result) {
            try {
                result.set(owner.host.config.getFlagValue(owner.host.getIdentity().getAppId(), Flags.RESULT_FLAG));
            } finally {
                // Runs in finally so a waiter wakes even if the lookup throws, in which case the
                // reference keeps its old value.
                result.notify();
            }
        }
    }
}
