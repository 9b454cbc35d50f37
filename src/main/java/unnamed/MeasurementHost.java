package unnamed;

/**
 * Play services measurement: what its services share: the logger and the screen tracker.
 */
public interface MeasurementHost {

    MeasurementLogger getLogger();

    ScreenTracker getScreenService();
}
