package unnamed;

/**
 * Play services measurement: the screen shown when an event is logged.
 */
public abstract class ScreenInfo {
}
