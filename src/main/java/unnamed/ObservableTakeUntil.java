/*
 * Mirrors a source Observable until a second source emits an item or terminates, then ends the
 * downstream sequence and cancels the source. TakeUntilMainObserver is both the main Observer and
 * the Disposable handed downstream. Its inner TakeUntilOtherObserver watches the other source and
 * shares its upstream reference, error holder and AtomicInteger. HalfSerializer uses that counter
 * and AtomicThrowable so that main-side items and terminal signals from either side reach
 * downstream one at a time, with a single terminal event.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.HalfSerializer;

public final class ObservableTakeUntil<T, U> extends AbstractObservableWithUpstream<T, T> {
    public final ObservableSource<? extends U> other;

    public ObservableTakeUntil(ObservableSource<T> source, ObservableSource<? extends U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        TakeUntilMainObserver<T, U> parent = new TakeUntilMainObserver<>(observer);
        // Downstream gets the Disposable before either source is subscribed, so it can cancel
        // during subscription.
        observer.onSubscribe(parent);

        // The other source is subscribed first. If it signals synchronously, upstream is already
        // disposed and the main source's Disposable is disposed as soon as it arrives.
        other.subscribe(parent.otherObserver);

        source.subscribe(parent);
    }

    public static final class TakeUntilMainObserver<T, U> extends AtomicInteger implements Observer<T>, Disposable {

        /**
         * The serial version ID.
         */
        public static final long serialVersionUID = 1418547743690811973L;
        /**
         * The downstream observer.
         */
        public final Observer<? super T> downstream;
        /**
         * The other observer.
         */
        public final TakeUntilOtherObserver otherObserver;
        /**
         * Error accumulator.
         */
        public final AtomicThrowable errors;
        /**
         * The upstream subscription.
         */
        public final AtomicReference<Disposable> upstream;

        public TakeUntilMainObserver(final Observer<? super T> actual) {
            this.downstream = actual;
            this.upstream = new AtomicReference<>();
            this.otherObserver = new TakeUntilOtherObserver();
            this.errors = new AtomicThrowable();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(otherObserver);
        }

        @Override
        public boolean isDisposed() {
            // Only upstream is checked; it also reads as disposed once the other side has
            // terminated, because that disposes upstream.
            return DisposableHelper.isDisposed(upstream.get());
        }

        @Override
        public void onComplete() {
            // The main source has finished, so the other source is no longer needed.
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onComplete(downstream, this, errors);
        }

        @Override
        public void onError(final Throwable ex) {
            DisposableHelper.dispose(otherObserver);
            HalfSerializer.onError(downstream, ex, this, errors);
        }

        @Override
        public void onNext(final T value) {
            HalfSerializer.onNext(downstream, value, this, errors);
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // setOnce disposes d at once if the other side already disposed upstream.
            DisposableHelper.setOnce(upstream, d);
        }

        /**
         * Observer composed to observe the other source.
         *
         */
        public final class TakeUntilOtherObserver extends AtomicReference<Disposable>
                implements Observer<U> {

            public static final long serialVersionUID = -8693423678067375039L;

            @Override
            public void onComplete() {
                // Cancels the main source before signalling, so no further items race the
                // completion.
                DisposableHelper.dispose(upstream);
                HalfSerializer.onComplete(downstream, TakeUntilMainObserver.this, errors);
            }

            @Override
            public void onError(final Throwable ex) {
                DisposableHelper.dispose(upstream);
                HalfSerializer.onError(downstream, ex, TakeUntilMainObserver.this, errors);
            }

            @Override
            public void onNext(final U value) {
                // Any item counts as a stop signal. This observer's own subscription is dropped
                // before completing downstream.
                DisposableHelper.dispose(this);
                onComplete();
            }

            @Override
            public void onSubscribe(final Disposable d) {
                DisposableHelper.setOnce(this, d);
            }
        }
    }
}
