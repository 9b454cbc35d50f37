/*
 * Combines the outcomes of a fixed number of tasks into one CancellableTask. Each success, failure
 * or cancellation raises its own counter under lock. checkCompletion then tests whether the three
 * counts add up to totalTaskCount. When they do, the combined task fails if any failure was seen,
 * is otherwise cancelled if any task was cancelled, and otherwise completes with a null result.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;

/**
 * Callback wrapper for multiple callbacks.
 */
public final class CountingTaskListener implements ResultCallback2 {
    /** Guards access to all state. */
    public final Object lock = new Object();

    public final int totalTaskCount;
    public final CancellableTask<Void> taskCompletionSource;

    @GuardedBy("mLock")
    public int successCount;
    @GuardedBy("mLock")
    public int failureCount;
    @GuardedBy("mLock")
    public int cancelledCount;
    @GuardedBy("mLock")
    public boolean cancelled;

    @GuardedBy("mLock")
    public Exception exception;

    public CountingTaskListener(int totalTaskCount, CancellableTask<Void> taskCompletionSource) {
        this.totalTaskCount = totalTaskCount;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onCancelled() {
        synchronized (lock) {
            ++this.cancelledCount;
            this.cancelled = true;
            this.checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object object) {
        synchronized (lock) {
            ++this.successCount;
            this.checkCompletion();
        }
    }

    @GuardedBy("mLock")
    public final void checkCompletion() {
        // Example: with 3 tasks, 2 successes and 1 failure sum to 3, so the target fails with "1
        // out of 3 underlying tasks failed". Counts only grow, so equality holds at a single
        // callback.
        if (this.successCount + this.failureCount + this.cancelledCount == this.totalTaskCount) {
            if (this.exception != null) {
                CancellableTask<Void> taskCompletionSource = this.taskCompletionSource;
                int n = this.failureCount;
                int n2 = this.totalTaskCount;
                StringBuilder stringBuilder = new StringBuilder(54);
                stringBuilder.append(n).append(" out of ").append(n2).append(" underlying tasks failed");
                Exception throwable = this.exception;
                taskCompletionSource.setException(new ExecutionException(stringBuilder.toString(), throwable));
            } else if (this.cancelled) {
                this.taskCompletionSource.setCanceled();
            } else {
                this.taskCompletionSource.setResult(null);
            }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        synchronized (lock) {
            ++this.failureCount;
            // Only the latest exception is kept as the cause; earlier ones are overwritten, though
            // failureCount still counts them all.
            this.exception = exception;
            this.checkCompletion();
        }
    }
}
