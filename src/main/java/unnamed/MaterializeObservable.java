/*
 * Turns every signal of the source into a Notification item: each value, the completion and any
 * error reach the downstream through onNext. The downstream then sees onComplete and never
 * onError. MaterializeObserver sits between source and downstream and passes itself downstream as
 * the Disposable, so disposal reaches the source.
 */
package unnamed;

import io.reactivex.Notification;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

public final class MaterializeObservable<T> extends AbstractObservableWithUpstream<T, Notification<T>> {
    public MaterializeObservable(ObservableSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Observer<? super Notification<T>> downstream) {
        source.subscribe(new MaterializeObserver<T>(downstream));
    }

    public static final class MaterializeObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super Notification<T>> downstream;
        public Disposable upstream;

        public MaterializeObserver(Observer<? super Notification<T>> source) {
            this.downstream = source;
        }

        @Override
        public void dispose() {
            // dispose and isDisposed rely on onSubscribe having set upstream first.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }


        @Override
        public void onComplete() {
            ((Observer) this.downstream).onNext(Notification.createOnComplete());
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            ((Observer) this.downstream).onNext(Notification.createOnError(e));
            // The error arrives as an item and the stream then completes normally, so downstream
            // error handlers never fire.
            downstream.onComplete();
        }
        @Override
        public void onNext(T value) {
            // A null value throws NullPointerException with the message value is null.
            ObjectHelper.requireNonNull(value, "value is null");
            downstream.onNext(Notification.createOnNext(value));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable. If upstream is already set, the new one
            // is disposed and nothing is forwarded downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}
