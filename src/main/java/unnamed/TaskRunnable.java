/*
 * Runs one task through the bundle's executor and routes the outcome to the bundle's callback
 * exactly once: onCancelled if the task is flagged cancelled, onFailure on any thrown exception,
 * otherwise onSuccess with the result.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class TaskRunnable implements Runnable {
    public final Task task;
    public final TaskBundle wrapper;

    public TaskRunnable(TaskBundle z, Task t) {
        this.wrapper = z;
        this.task = t;
    }

    @Override
    public final void run() {
        if (((CancellableTask) this.task).cancelled) {
            this.wrapper.callback.onCancelled();
            return;
        }

        Object result;
        try {
            result = this.wrapper.executor.execute(this.task);
        } catch (RuntimeExecutionException e) {
            // Reports the wrapped cause when it is an Exception, and the wrapper itself for other
            // throwables.
            if (e.getCause() instanceof Exception) {
                this.wrapper.callback.onFailure((Exception) e.getCause());
                return;
            } else {
                this.wrapper.callback.onFailure(e);
                return;
            }
        } catch (Exception e) {
            this.wrapper.callback.onFailure(e);
            return;
        }
        this.wrapper.callback.onSuccess(result);
    }
}
