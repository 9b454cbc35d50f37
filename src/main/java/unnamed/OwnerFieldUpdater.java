/*
 * When run, copies the owner's pendingState into its state and leaves pendingState as it is.
 */
package unnamed;

public final class OwnerFieldUpdater implements Runnable {
    public final StateOwner owner;

    public OwnerFieldUpdater(StateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StateOwner owner = this.owner;
        owner.state = owner.pendingState;
    }
}
