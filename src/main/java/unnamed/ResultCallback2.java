/*
 * Three separate callbacks, one per outcome; a result arrives untyped as Object.
 */
package unnamed;

/**
 * Play services tasks: told how a task ended: with a result, a failure, or cancelled.
 */
public interface ResultCallback2 {

    void onSuccess(Object result);

    void onFailure(Exception exception);

    void onCancelled();
}
