/*
 * An immutable pair whose two values are set once in the constructor and read directly by whoever
 * receives the event.
 */
package unnamed;

/** The outcome of a Pru claim upload, posted on the event bus: the HTTP status and the server's answer. */
public final class UploadResultEvent {
    public final int statusCode;
    public final String body;

    public UploadResultEvent(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
