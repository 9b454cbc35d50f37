/*
 * Task completion listener that cancels the held scheduled future once the task completes,
 * whatever its outcome.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureCancellable implements OnCompleteListener {
    public final ScheduledFuture future;

    public ScheduledFutureCancellable(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public void onComplete(Task taskRef) {
        // false lets the future's task finish if it is already running, rather than interrupting
        // it.
        this.future.cancel(false);
    }
}
