/*
 * Holds no state; Notifier receives the listener as a plain Object, so an implementation casts it.
 */
package unnamed;

/**
 * Play services: holds a listener; a Notifier delivers one event to it.
 */
public abstract class ListenerRegistry {

    public interface Notifier {

        void notifyListener(Object listener);

        void onNotifyFailed();
    }
}
