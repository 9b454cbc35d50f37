/*
 * Reports availability from the player's controller, read afresh on each call; the bundle it hands
 * out is always null.
 */
package unnamed;

import android.os.Bundle;

public final class ControllerBundleProvider implements BundleProvider {
    public final Player player;

    public ControllerBundleProvider(Player player) {
        this.player = player;
    }

    @Override
    public final Bundle getBundle() {
        return null;
    }

    @Override
    public final boolean isAvailable() {
        // False while the player has no controller.
        PlayerController controller = this.player.controller;
        return controller != null && controller.isActive();
    }
}
