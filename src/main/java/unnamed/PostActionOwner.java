/*
 * Holds a public, mutable Callback that stays null until something sets it.
 */
package unnamed;

/** Owner of the callback a FlagCallback posts to. */
public abstract class PostActionOwner {
    public Callback callback;

    public interface Callback {
        void onFlag(boolean flag);
    }
}
