/*
 * One method returning the current ScreenInfo; the boolean is passed through to implementers.
 */
package unnamed;

/**
 * Play services measurement: knows the current screen.
 */
public interface ScreenTracker {

    ScreenInfo getCurrentScreen(boolean create);
}
