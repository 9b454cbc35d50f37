/*
 * Abstract task whose result, failure or cancellation is pushed in through setters; cancelled is a
 * public flag for subclasses.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Play services tasks: a task whose outcome is set from outside: a result, an exception, or cancelled.
 */
public abstract class CancellableTask<T> extends Task<T> {
    public boolean cancelled;

    public abstract void setResult(T result);

    public abstract void setException(Exception exception);

    public abstract void setCanceled();
}
