package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Produces the next task from the result of a task.
 */
public interface ResultContinuation<TResult, TContinuationResult> {
    /**
     * May throw any exception, so callers must handle a failing continuation.
     */
    Task<TContinuationResult> continueWith(TResult result) throws Exception;
}
