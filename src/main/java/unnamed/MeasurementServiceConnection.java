/*
 * Two public fields and no methods; connectionPending starts false and client starts null until
 * something assigns them.
 */
package unnamed;

/**
 * Play services measurement: the binding to the measurement service; connectionPending holds while
 * a bind is under way, client is the connection that the bound service is handed to.
 */
public abstract class MeasurementServiceConnection {
    public boolean connectionPending;
    public ServiceConnector client;
}
