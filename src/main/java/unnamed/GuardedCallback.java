/*
 * Task that, when run, hands its stored TaskItem on to its AvailabilityTask dispatcher.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class GuardedCallback extends BaseTask {
    public final TaskItem task;
    public final AvailabilityTask dispatcher;

    public GuardedCallback(AvailabilityTask availabilityTask, ClientConnectionManager clientConnectionManager, TaskItem task) {
        super(clientConnectionManager);
        this.dispatcher = availabilityTask;
        this.task = task;
    }

    @Override
    @GuardedBy("mLock")
    public final void execute() {
        this.dispatcher.i.e(this.task);
    }
}
