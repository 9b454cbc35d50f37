/*
 * Generic over the result type, so one callback shape serves every call.
 */
package unnamed;

/**
 * Play services: told the result of a pending call.
 */
public interface PendingResultCallback<R> {

    void onResult(R result);
}
