package unnamed;

/**
 * Receives a subscription, then values, an error or completion.
 */
public interface ValueObserver<T>
{

    void onSubscribe(StreamSubscription d);

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
