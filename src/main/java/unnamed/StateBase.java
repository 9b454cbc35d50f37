/*
 * Keeps the holder given at construction in a final field that subclasses reach directly.
 */
package unnamed;

/** State handling over a StateHolder. */
public abstract class StateBase {
    public final StateHolder holder;

    public StateBase(StateHolder holder) {
        this.holder = holder;
    }
}
