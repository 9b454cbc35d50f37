/*
 * Completion listener that, once its task finishes, drops a key from a shared registry and cancels
 * the scheduled future tied to that key.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.ScheduledFuture;

public final class ScheduledEntryCanceller implements OnCompleteListener {
    public final ScheduledFuture future;
    public final String key;
    public final ScheduledTaskRegistry registry;

    public ScheduledEntryCanceller(ScheduledTaskRegistry registry, String str, ScheduledFuture scheduledFuture) {
        this.registry = registry;
        this.key = str;
        this.future = scheduledFuture;
    }

    @Override
    public final void onComplete(Task task2) {
        ScheduledTaskRegistry scheduledTaskRegistry = this.registry;
        String str = this.key;
        ScheduledFuture scheduledFuture = this.future;
        // Removal locks the map so it cannot race other code synchronizing on the same map.
        // cancel(false) runs outside the lock and lets a future that is already running finish
        // instead of interrupting it.
        synchronized (scheduledTaskRegistry.registry) {
            scheduledTaskRegistry.registry.remove(str);
        }
        scheduledFuture.cancel(false);
    }
}
