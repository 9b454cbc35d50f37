package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model with a Void result. onCreate does nothing, so no work starts on creation.
 */
public final class VoidUseCase extends BaseViewModel<Void> {

    public VoidUseCase(CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, NetworkHelper networkHelper) {
        // Java requires super first, so the null checks run only after the base constructor.
        super(schedulerProvider, compositeDisposable, networkHelper);
        Intrinsics.e(compositeDisposable, "compositeDisposable");
        Intrinsics.e(schedulerProvider, "schedulerProvider");
        Intrinsics.e(networkHelper, "networkHelper");
    }

    @Override
    public void onCreate() {

    }
}
