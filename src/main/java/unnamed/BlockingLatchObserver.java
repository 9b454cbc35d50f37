/*
 * Observer base with outcome fields and a latch count of one, so a thread blocked in await is
 * released as soon as onComplete counts down; subclasses fill in value and error.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CountDownLatch;

/**
 * Observer that holds the first value or error and opens its latch when the source ends.
 */
public abstract class BlockingLatchObserver<T> extends CountDownLatch implements Observer<T> {
    public T value;
    public Throwable error;
    public Disposable subscription;

    public BlockingLatchObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
    }

    @Override
    public void onComplete() {
        countDown();
    }
}
