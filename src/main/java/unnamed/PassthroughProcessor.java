/*
 * Connects each observer to the shared source through its own PassthroughSubscriber. Outstanding
 * downstream demand is the subscriber's own counter, because the subscriber extends AtomicLong. A
 * terminal event is passed on at most once. A failure in the relay cancels upstream and becomes an
 * onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Subscribes to the source for each subscriber and requests everything from
 * upstream. Items are passed on while the subscriber has outstanding demand;
 * items arriving without demand go to the item consumer, which here ignores
 * them.
 *
 * @param <T> the input and output value types
 */
public
final class PassthroughProcessor<T> extends SourceBackedObservable<T, T>
  implements Consumer<T>
{
  public final Consumer<? super T> selfReference;

  public
  PassthroughProcessor(final EventStream<T> source)
  {
    super(source);
    // The relay is the processor itself, so unrequested items reach the empty accept below.
    selfReference = this;
  }

  /** {@inheritDoc} */
  @Override
  public
  void subscribeActual(final ValueObserver<? super T> observer)
  {
    // Each subscription gets a fresh subscriber. Only the relay is shared between them.
    PassthroughSubscriber<T> parent = new PassthroughSubscriber<>(observer,
                                                                  selfReference);
    source.subscribe(parent);

  }

  /** {@inheritDoc}
   * <p>This class ignores any items submitted directly. */
  @Override
  public
  void accept(final T item) {}

  public static final class PassthroughSubscriber<T>
    extends AtomicLong implements TypedResultListener<T>, StreamSubscription
  {
    public static final long serialVersionUID = -6246093802440953054L;
    public final ValueObserver<? super T> downstream;
    public final Consumer<? super T> relay;

    public StreamSubscription upstream;
    public boolean done;

    public PassthroughSubscriber(final ValueObserver<? super T> actual,
                                 Consumer<? super T> relay)
    {
      this.downstream = actual;
      this.relay = relay;
    }

    /** {@inheritDoc} */
    @Override
    public
    void onSubscribe(final StreamSubscription subscription)
    {
      // validate rejects a second or null subscription, so upstream is set only once.
      if (SubscriptionHelper.validate(this.upstream, subscription))
      {
        this.upstream = subscription;
        // Downstream receives this subscription before the unbounded request. This lets it request
        // before the first item arrives; otherwise early items would go to the relay.
        this.downstream.onSubscribe(this);
        subscription.request(Long.MAX_VALUE);
      }
    }

    /** {@inheritDoc} */
    @Override
    public
    void cancel()
    {
      this.upstream.cancel();
    }

    /** {@inheritDoc} */
    @Override
    public
    void request(final long n)
    {
      if (SubscriptionHelper.validate(n))
      {
        // add caps the total at Long.MAX_VALUE, so repeated large requests cannot overflow.
        // validate rejects a non-positive n.
        BackpressureHelper.add(this, n);
      }
    }

    /** {@inheritDoc} */
    @Override
    public
    void onComplete()
    {
      // done ensures at most one terminal signal reaches downstream.
      if (this.done)
      {
        return;
      }
      this.done = true;
      this.downstream.onComplete();
    }

    /** {@inheritDoc} */
    @Override
    public
    void onError(Throwable t)
    {
      if (this.done)
      {
        // An error after termination goes to the global RxJava handler instead of downstream.
        RxJavaPlugins.onError(t);
        return;
      }
      this.done = true;
      this.downstream.onError(t);
    }

    /** {@inheritDoc} */
    @Override
    public
    void onNext(T item)
    {
      if (this.done)
      {
        return;
      }

      // With demand 2, two items are forwarded and the counter drops to 0, so the third goes to
      // the relay. If the demand is Long.MAX_VALUE, produced leaves it unbounded.
      if (this.get() != 0L)
      {
        this.downstream.onNext(item);
        BackpressureHelper.produced(this, 1L);
      }
      else
      {
        try
        {
          this.relay.accept(item);
        }
        catch (Throwable ex)
        {
          // Fatal errors are rethrown. Others stop upstream and end the stream through onError.
          Exceptions.throwIfFatal(ex);
          this.upstream.cancel();
          this.onError(ex);
        }
      }
    }
  }
}
