package unnamed;

import java.lang.ref.WeakReference;

/**
 * Runs {@code Task} in Weakly referenced {@code Player}.
 * @see Player
 */
public final class WeakTaskRunner extends Task {
    public WeakReference<Player> target;

    public WeakTaskRunner(Player delegate) {
        target = new WeakReference<>(delegate);
    }

    @Override
    public final void execute() {
        Player player;
        // The weak reference lets the Player be collected; once it is gone, the task silently does
        // nothing.
        if ((player = target.get()) == null) {
            return;
        }
        Player.runTask(player);
    }
}
