/*
 * StateBase subtype that adds nothing beyond passing the holder to StateBase.
 */
package unnamed;

public final class StateWrapper extends StateBase {

    public StateWrapper(final StateHolder holder) {
        super(holder);
    }
}
