/*
 * Posts one runnable with a delay on a Handler bound to the main looper, recording when it was
 * scheduled; every instance shares that Handler. scheduleDelayed cancels any pending post first,
 * so each call replaces the previous one, and a negative delay only cancels. The shared Handler is
 * created lazily with double-checked locking on the class. Subclasses supply runTask.
 */
package unnamed;

import android.os.Handler;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;

public abstract class DelayedRunnableScheduler {
    public final SchedulerOwner owner;
    public final Runnable runnable;
    /**
     * Wall-clock milliseconds when last scheduled, reset to 0 on cancel; volatile so other threads
     * see the latest value.
     */
    public volatile long scheduledTime;
    public static volatile Handler handler;

    public DelayedRunnableScheduler(SchedulerOwner owner) {
        super();
        Preconditions.checkNotNull(owner);
        this.owner = owner;
        this.runnable = new DelayedRunnable(this, owner);
        return;
    }

    public abstract void runTask();

    public final void cancel() {
        this.scheduledTime = 0;
        this.getHandler().removeCallbacks(this.runnable);
        return;
    }

    public final void scheduleDelayed(long delayedTime) {
        this.cancel();
        if (delayedTime < 0) {
            return;
        }
        // A missing time source ends in a NullPointerException through throw null, after the
        // pending post has already been cancelled.
        if ((Clock) this.owner.getTimeSource() == null) {
            throw null;
        }
        this.scheduledTime = System.currentTimeMillis();
        // A failed post is only logged; scheduledTime keeps the new value.
        if (!this.getHandler().postDelayed(this.runnable, delayedTime)) {
            this.owner.getLogger().error.log("Failed to schedule delayed post. time", (Object) delayedTime);
        }
        return;
    }

    public final Handler getHandler() {
        if (DelayedRunnableScheduler.handler != null) {
            return DelayedRunnableScheduler.handler;
        }
        synchronized (DelayedRunnableScheduler.class) {
            // Rechecked under the class lock so that concurrent first callers create only one
            // Handler.
            if (DelayedRunnableScheduler.handler == null) {
                MainHandler mainHandler = new MainHandler(this.owner.getContext().getMainLooper());
                DelayedRunnableScheduler.handler = mainHandler;
            }
            return DelayedRunnableScheduler.handler;
        }
    }
}
