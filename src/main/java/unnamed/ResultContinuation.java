package unnamed;

/**
 * Produces the next task from the result of a task.
 */
public interface ResultContinuation<TResult, TContinuationResult> {
    /**
     * May throw any exception, so callers must handle a failing continuation.
     */
    Task2<TContinuationResult> continueWith(TResult result) throws Exception;
}
