/*
 * runTask connects through the player's controller, checking isActive first so that an already
 * connected controller is not told to connect again.
 */
package unnamed;

/**
 * Play services: a client (GoogleApiClientImpl's role) that its controller connects.
 */
public class Player {
    public PlayerController controller;

    /** Connects the player again unless its controller is connected already (or it has none). */
    public static void runTask(Player player) {
        PlayerController controller = player.controller;
        if (controller != null && !controller.isActive()) {
            controller.connect();
        }
    }
}
