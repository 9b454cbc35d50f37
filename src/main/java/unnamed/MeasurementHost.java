package unnamed;

/**
 * Play services measurement: what its services share; here, the logger.
 */
public interface MeasurementHost {

    MeasurementLogger getLogger();
}
