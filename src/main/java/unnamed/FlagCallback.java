/*
 * A Runnable that, when run, hands its fixed boolean to the onFlag method of the target's callback
 * field.
 */
package unnamed;

public class FlagCallback implements Runnable{
    public final PostActionOwner target;
    public final boolean flag;

    public FlagCallback(final PostActionOwner target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        target.callback.onFlag(flag);
    }
}
