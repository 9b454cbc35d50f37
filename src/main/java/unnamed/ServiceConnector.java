/*
 * Declares the connection's callbacks with no bodies, so each subclass decides how to fail, finish
 * a call, report and check its state.
 */
package unnamed;

/**
 * Play services measurement: the connection to the measurement service; fail ends it with a code
 * and a message, onServiceCallDone follows each call, onConnected and runPendingTasks follow a bind.
 */
public abstract class ServiceConnector {
    /**
     * Public and mutable, null until a subclass or caller assigns it; nothing here sets either
     * field.
     */
    public MeasurementService service;
    public MeasurementHost host;

    public abstract void fail(int code, String message);

    public abstract void onServiceCallDone();

    public abstract boolean isConnected();

    public abstract void checkState();

    public abstract void onConnected();

    public abstract void runPendingTasks();
}
