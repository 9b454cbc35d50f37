package unnamed;

/**
 * Play services measurement: the app's request as sent to the measurement service.
 */
public abstract class ServiceRequest {
}
