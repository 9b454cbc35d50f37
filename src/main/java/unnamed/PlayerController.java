/*
 * Player.runTask calls connect only after isActive returns false.
 */
package unnamed;

/**
 * The part of a Player that connects it; isActive tells whether it is connected.
 */
public interface PlayerController {
    boolean isActive();

    void connect();
}
