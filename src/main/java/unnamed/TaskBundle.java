/*
 * Pairs a Step that turns a finished Play services Task into a value with the callback; both are
 * public and null until set.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Play services tasks: a continuation and the callback that is told its outcome.
 */
public final class TaskBundle {
    public ResultCallback2 callback;
    public Step executor;

    public interface Step {

        Object execute(Task task) throws Exception;
    }
}
