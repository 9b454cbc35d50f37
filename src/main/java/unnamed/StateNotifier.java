/*
 * Defines only the ResultListener callback, which receives a single boolean outcome.
 */
package unnamed;

/**
 * Play services: reports a state change to its listeners.
 */
public abstract class StateNotifier {

    public interface ResultListener {

        void onResult(boolean result);
    }
}
