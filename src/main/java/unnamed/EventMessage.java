/*
 * Base for a logged event with its timestamp in milliseconds; subclasses report their size through
 * getSize.
 */
package unnamed;

/**
 * Play services measurement: one logged event as a batch holds it.
 */
public abstract class EventMessage {
    public long timestampMillis;

    public abstract int getSize();
}
