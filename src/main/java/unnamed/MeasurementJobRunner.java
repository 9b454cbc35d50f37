/*
 * callback is typed Object, so whoever reads it must cast it to the service's type.
 */
package unnamed;

/**
 * Play services measurement: runs the upload job; callback is the job service that started it.
 */
public abstract class MeasurementJobRunner {
    public Object callback;
}
