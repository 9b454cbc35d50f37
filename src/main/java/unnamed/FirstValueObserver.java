/*
 * Keeps only the first emitted value, or an error that arrives before any value, then releases
 * waiters.
 */
package unnamed;

public final class FirstValueObserver<T> extends BlockingLatchObserver<T> {

	@Override
	public void onError(Throwable e) {
		if(value == null) error = e;
		countDown();
	}

	@Override
	public void onNext(T t) {
		if(value == null) {
			value = t;
			subscription.dispose();
			countDown();
		}
	}
}
