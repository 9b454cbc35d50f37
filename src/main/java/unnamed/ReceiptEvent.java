/*
 * The event is immutable once built; subscribers read statusCode to decide whether the message or
 * the pk applies.
 */
package unnamed;

/** The outcome of a Trend Setter upload, posted on the event bus: 200 with the claim's pk, or 400 with the message. */
public final class ReceiptEvent {
    public final int statusCode;
    public final String message;
    public final int pk;

    public ReceiptEvent(int statusCode, String message, int pk) {
        this.statusCode = statusCode;
        this.message = message;
        this.pk = pk;
    }
}
