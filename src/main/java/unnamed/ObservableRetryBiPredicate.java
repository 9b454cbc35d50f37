/*
 * Wraps an upstream Observable so that each error is handed, with a running failure count, to a
 * BiPredicate, and the same source is subscribed again whenever that check returns true. The
 * downstream observer sees one unbroken sequence across attempts. subscribeActual gives downstream
 * a SequentialDisposable, and RetrySubscriber swaps each new upstream subscription into it, so
 * disposing it cancels the current attempt and stops further ones. The AtomicInteger that
 * RetrySubscriber extends turns resubscription into a loop instead of recursion when a source
 * fails synchronously.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

/**
 * Resubscribes to the source after an error as long as the retry check returns true.
 *
 * @param <T> the value type
 */
public final class ObservableRetryBiPredicate<T> extends AbstractObservableWithUpstream<T, T> {
    public final BiPredicate<? super Integer, ? super Throwable> retryPredicate;

    public ObservableRetryBiPredicate(Observable<T> source, BiPredicate<? super Integer, ? super Throwable> retryPredicate) {
        super(source);
        this.retryPredicate = retryPredicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // The arbiter goes downstream before the first subscribe, so a dispose during any attempt
        // is seen by the loop's check.
        SequentialDisposable arbiter = new SequentialDisposable();
        observer.onSubscribe(arbiter);
        new RetrySubscriber<>(observer, retryPredicate, arbiter, source).subscribeNext();
    }

    public static final class RetrySubscriber<T> extends AtomicInteger implements Observer<T> {


        public static final long serialVersionUID = -7098360935104053232L;

        public final Observer<? super T> actual;
        public final SequentialDisposable sa;

        public final ObservableSource<? extends T> source;

        public final BiPredicate<? super Integer, ? super Throwable> predicate;

        /**
         * Never reset, so it counts failures over the whole subscription, not just consecutive
         * ones.
         */
        public int retryCount;

        public RetrySubscriber(Observer<? super T> actual, BiPredicate<? super Integer, ? super Throwable> predicate, SequentialDisposable sa, ObservableSource<? extends T> source) {
            this.actual = actual;
            this.sa = sa;
            this.source = source;
            this.predicate = predicate;
        }

        public void subscribeNext() {
            // Only one caller resubscribes; requests made meanwhile are counted and handled in this loop
            if (getAndIncrement() == 0) {
                // Suppose a source errors synchronously inside subscribe: onError calls
                // subscribeNext, which only raises the counter to 2. Back here addAndGet(-1)
                // leaves 1, so the loop subscribes again, and it exits only when the counter drops
                // to 0.
                int missed = 1;
                for (; ; ) {
                    if (sa.isDisposed()) {
                        return;
                    }

                    source.subscribe(this);

                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            actual.onComplete();
        }

        @Override
        public void onError(Throwable t) {

            boolean b;
            try {
                // Pre-increment means the first failure is tested with a count of 1.
                b = predicate.test(++retryCount, t);
            } catch (Throwable e) {
                // Fatal errors are rethrown; any other failure of the check is delivered together
                // with the original error.
                Exceptions.throwIfFatal(e);
                actual.onError(new CompositeException(t, e));
                return;
            }

            if (!b) {
                actual.onError(t);
                return;
            }

            subscribeNext();
        }

        @Override
        public void onNext(T t) {
            actual.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If the arbiter is already disposed, the new attempt's Disposable is disposed at
            // once.
            DisposableHelper.replace(sa, d);
        }
    }
}
