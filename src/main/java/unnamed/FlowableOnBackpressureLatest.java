/*
 * Requests everything from the source and keeps only the newest undelivered value, so a slow
 * downstream receives the latest item instead of a backlog. subscribeActual wraps each downstream
 * observer in a LatestSubscriber. Its upstream signals and the downstream's request and cancel
 * calls all end in drain, which uses the AtomicInteger it extends so that one thread emits at a
 * time. An error is delivered at once and drops any pending value, while completion waits until
 * the pending value has gone out.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import org.reactivestreams.Subscription;

public final class FlowableOnBackpressureLatest<T> extends SourceBackedObservable<T, T> {
    public FlowableOnBackpressureLatest(EventStream<T> observable) {
        super(observable);
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> valueObserver) {
        this.source.subscribe(new LatestSubscriber<>(valueObserver));
    }

    /** Keeps only the most recent value until the downstream requests it. */
    public static final class LatestSubscriber<T> extends AtomicInteger implements TypedResultListener<T>, StreamSubscription {
        public static final long serialVersionUID = 163080509307634843L;

        public final ValueObserver<? super T> downstream;

        public Subscription upstream;

        /**
         * Written after error in onError, so a drain that reads true here also sees the error
         * stored before it.
         */
        public volatile boolean done;

        public volatile boolean cancelled;

        public Throwable error;

        /**
         * Outstanding downstream demand: request adds to it, capped at Long.MAX_VALUE, and drain
         * subtracts what it emitted.
         */
        public final AtomicLong requested = new AtomicLong();

        /**
         * A single slot that each onNext overwrites, so if 1 and 2 arrive before any demand, only
         * 2 is ever sent.
         */
        public final AtomicReference<T> latest = new AtomicReference<>();

        public LatestSubscriber(ValueObserver<? super T> valueObserver) {
            this.downstream = valueObserver;
        }

        /**
         * Returns true when drain must stop. On cancel it clears the slot without signalling. On
         * error it clears the slot and calls onError even if a value is pending. On completion it
         * calls onComplete only when empty is true, and otherwise returns false so the pending
         * value goes out first.
         */
        public boolean checkTerminated(boolean isDone, boolean empty, ValueObserver<?> valueObserver, AtomicReference<T> atomicReference) {
            if (this.cancelled) {
                atomicReference.lazySet(null);
                return true;
            } else if (!isDone) {
                return false;
            } else {
                Throwable th = this.error;
                if (th != null) {
                    atomicReference.lazySet(null);
                    valueObserver.onError(th);
                    return true;
                } else if (!empty) {
                    return false;
                } else {
                    valueObserver.onComplete();
                    return true;
                }
            }
        }

        @Override
        public void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                // Only when no drain is running does this thread clear the slot; a running drain
                // sees cancelled in checkTerminated instead. The counter is never lowered here, so
                // later drain calls never enter.
                if (getAndIncrement() == 0) {
                    this.latest.lazySet(null);
                }
            }
        }

        /** Emits the latest value while there is outstanding demand; only one thread drains at a time. */
        public void drain() {
            T value;
            boolean empty;
            // The caller that moves the counter from 0 owns the loop; other callers only increment
            // it, which makes the owner loop again.
            if (getAndIncrement() == 0) {
                ValueObserver<? super T> valueObserver = this.downstream;
                AtomicLong requestedCount = this.requested;
                AtomicReference<T> latestValue = this.latest;
                int missed = 1;
                do {
                    long emitted = 0;
                    while (true) {
                        if (emitted == requestedCount.get()) {
                            break;
                        }
                        // done is read before the slot is taken: completion comes after the last
                        // onNext, so seeing done and then an empty slot means no value can still
                        // arrive.
                        boolean isDone = this.done;
                        value = latestValue.getAndSet(null);
                        if (value == null) {
                            empty = true;
                        } else {
                            empty = false;
                        }
                        if (checkTerminated(isDone, empty, valueObserver, latestValue)) {
                            return;
                        }
                        if (empty) {
                            break;
                        }
                        valueObserver.onNext(value);
                        emitted++;
                    }
                    // When demand ran out exactly, termination is checked once more so completion
                    // needs no further request; with request 2, two values sent, then done with an
                    // empty slot, onComplete follows.
                    if (emitted != requestedCount.get() || !checkTerminated(this.done, latestValue.get() == null, valueObserver, latestValue)) {
                        if (emitted != 0) {
                            BackpressureHelper.produced(requestedCount, emitted);
                        }
                        // Subtracts the signals already handled; if two more drain calls raised
                        // the counter from 1 to 3, missed becomes 2 and the loop runs again.
                        missed = addAndGet(-missed);
                    } else {
                        return;
                    }
                } while (missed != 0);
            }
        }

        @Override
        public void request(long count) {
            if (SubscriptionHelper.validate(count)) {
                BackpressureHelper.add(this.requested, count);
                drain();
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        @Override
        public void onError(Throwable th) {
            this.error = th;
            this.done = true;
            drain();
        }

        @Override
        public void onNext(T t) {
            this.latest.lazySet(t);
            drain();
        }

        @Override
        public void onSubscribe(StreamSubscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
                // The downstream gets its subscription first, then the source is asked for
                // everything, since overflow is absorbed by overwriting the slot.
                subscription.request(Long.MAX_VALUE);
            }
        }
    }
}
