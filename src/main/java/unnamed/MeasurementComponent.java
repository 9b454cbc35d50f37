/*
 * Holds only a public host reference, which stays null until something sets it.
 */
package unnamed;

/**
 * Play services measurement: a component of the measurement service and its host.
 */
public abstract class MeasurementComponent {
    public MeasurementHost host;
}
