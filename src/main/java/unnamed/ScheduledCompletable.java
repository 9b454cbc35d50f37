/*
 * Moves a completable's terminal signal onto a given scheduler, while subscribing to the source
 * still happens on the caller's thread. subscribeActual wraps the downstream observer in
 * ScheduledObserver, an atomic holder of one disposable: first the upstream's, then the scheduled
 * task's. onComplete or onError schedules run, which delivers the signal downstream on the
 * scheduler's thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Signals the completion or error of the source on the specified scheduler.
 */
public final class ScheduledCompletable extends Completable
{
    public final CompletableSource source;
    public final Scheduler scheduler;

    public ScheduledCompletable(CompletableSource source, Scheduler scheduler)
    {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletableObserver downstream)
    {
        source.subscribe(new ScheduledObserver(downstream, scheduler));
    }

    public static final class ScheduledObserver extends AtomicReference<Disposable>
            implements CompletableObserver, Disposable, Runnable
    {
        public static final long serialVersionUID = 8571289934935992137L;

        public final CompletableObserver downstream;

        public final Scheduler scheduler;

        /**
         * Written before the task is scheduled and read in run; null means completion.
         */
        public Throwable error;

        public ScheduledObserver(CompletableObserver downstream, Scheduler scheduler)
        {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose()
        {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed()
        {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete()
        {
            // replace swaps in the task without disposing the finished upstream. If this observer
            // was already disposed, the new task is disposed instead, so no signal reaches
            // downstream.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e)
        {
            this.error = e;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            if (DisposableHelper.setOnce(this, d)) {
                // Downstream receives this observer rather than the upstream disposable, so
                // disposing it cancels whichever disposable the reference currently holds.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void run()
        {
            Throwable ex = error;
            if (ex != null) {
                // Cleared before delivery so the error object is not held after it is passed on.
                error = null;
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }
}
