/*
 * subscribe is final and only forwards to subscribeActual, so each subclass's subscription logic
 * lives in that one method.
 */
package unnamed;

/**
 * A source of values that hands each ValueObserver to subscribeActual.
 */
public abstract class EventStream<T> {

    public final void subscribe(ValueObserver<? super T> observer) {
        subscribeActual(observer);
    }

    public abstract void subscribeActual(ValueObserver<? super T> observer);
}
