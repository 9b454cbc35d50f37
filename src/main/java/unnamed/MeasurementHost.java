/*
 * Subclasses supply the logger, screen tracker and identity through the abstract getters, while
 * config is a plain public field that stays null until set from outside.
 */
package unnamed;

/**
 * Play services measurement: what its services share: the logger, the screen tracker, the flags'
 * values and the app's identity.
 */
public abstract class MeasurementHost {
    public MeasurementConfig config;

    public abstract MeasurementLogger getLogger();

    public abstract ScreenTracker getScreenService();

    public abstract AppIdentity getIdentity();
}
