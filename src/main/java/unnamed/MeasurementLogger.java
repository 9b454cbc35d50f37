/*
 * The three level fields are plain public references, null until assigned.
 */
package unnamed;

/**
 * Play services measurement: its logger, one log per level.
 */
public abstract class MeasurementLogger {
    public LogLevel error;
    public LogLevel verboseLog;
    public LogLevel debugLog;
}
