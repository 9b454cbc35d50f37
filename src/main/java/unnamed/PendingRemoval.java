/*
 * Task that removes id from its owner's pendingRequests while holding the owner's monitor. The
 * format and args go to ExceptionTask, and the callback is kept in a field.
 */
package unnamed;

public class PendingRemoval extends ExceptionTask {

    public final int id;

    public final TaskCallback callback;

    public final TaskOwner owner;

    public PendingRemoval(TaskOwner owner, String format, Object[] args, int id, TaskCallback callback) {
        super(format, args);
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void execute() {
        TaskOwner owner = this.owner;
        // fails when the owner has no observer set
        if (owner.observer == null) {
            // throw null raises a NullPointerException, so the removal below is skipped.
            throw null;
        }
        // Locking on the owner serializes this removal with any other code that synchronizes on
        // the same owner object.
        synchronized (owner) {
            this.owner.pendingRequests.remove(this.id);
        }
    }
}
