/*
 * Subscribes to the source but drops every element, forwarding only its completion or error to the
 * downstream. PassThroughObserver hands itself downstream so that disposal goes to the source.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class PassThroughObservable<T> extends AbstractObservableWithUpstream<T, T> {
    public PassThroughObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super T> downstream) {
        source.subscribe(new PassThroughObserver<T>(downstream));
    }

    public static final class PassThroughObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;
        public Disposable upstream;

        public PassThroughObserver(Observer<? super T> source) {
            this.downstream = source;
        }

        @Override
        public void dispose() {
            // dispose and isDisposed need onSubscribe to have run first, because upstream stays
            // null until then.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        // Elements are dropped; only terminal events are forwarded.
        @Override
        public void onNext(T value) {

        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }


        @Override
        public void onSubscribe(Disposable d) {
            // Each call replaces upstream without checking for an earlier subscription, then hands
            // this observer downstream as its Disposable.
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }
}
