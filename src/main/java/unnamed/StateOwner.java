/*
 * Both fields are volatile, so a write on one thread is seen by readers on other threads.
 */
package unnamed;

/** Holds a current and a pending state; OwnerFieldUpdater moves the pending one in. */
public abstract class StateOwner {
    public volatile Object state;
    public volatile Object pendingState;
}
