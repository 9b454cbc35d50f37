package unnamed;

import org.reactivestreams.Subscription;

/**
 * The subscription a ValueObserver receives: Reactive Streams' request and cancel.
 */
public interface StreamSubscription extends Subscription {
}
