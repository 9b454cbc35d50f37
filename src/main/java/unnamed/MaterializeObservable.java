package unnamed;

/**
 * Turns every upstream event into a Notification element. Downstream never receives onError, and
 * its stream always ends with onComplete.
 */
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
            upstream.dispose();
        }


        @Override
        public void onComplete() {
            ((Observer) this.downstream).onNext(Notification.b);
            // The completion notification is emitted before the real onComplete, so downstream
            // sees it as the last element.
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            ((Observer) this.downstream).onNext(Notification.a(e));
            // An upstream error still ends downstream with onComplete. The error travels only
            // inside the notification emitted just before.
            downstream.onComplete();
        }
        @Override
        public void onNext(T value) {
            ObjectHelper.b(value, "value is null");
            // Each value gets its own new Notification.
            downstream.onNext(new Notification<T>(value));
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.g(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}
