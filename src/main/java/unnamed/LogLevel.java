/*
 * Two overloads: a bare message, or a message paired with one extra value.
 */
package unnamed;

/**
 * Play services measurement: the log of one level (error, verbose, ...); a message may carry one
 * value.
 */
public interface LogLevel {

    void log(String message);

    void log(String message, Object value);
}
