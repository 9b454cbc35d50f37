/*
 * When run, calls runTask on the scheduler it holds; the owner is kept alongside the scheduler.
 */
package unnamed;

/**
 * Play services measurement: what a DelayedRunnableScheduler posts; it runs the scheduler's task.
 */
public final class DelayedRunnable implements Runnable {
    public final DelayedRunnableScheduler scheduler;
    public final SchedulerOwner owner;

    public DelayedRunnable(DelayedRunnableScheduler scheduler, SchedulerOwner owner) {
        this.scheduler = scheduler;
        this.owner = owner;
    }

    @Override
    public void run() {
        scheduler.runTask();
    }
}
