package unnamed;

/**
 * Play services measurement: the connection to the measurement service; fail ends it with a code
 * and a message.
 */
public abstract class ServiceConnector {

    public abstract void fail(int code, String message);
}
