package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model with a Void result. onCreate does nothing, so no work starts on creation.
 */
public final class VoidUseCase extends BaseViewModel<Void> {

    public VoidUseCase(CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, NetworkHelper networkHelper) {
        // Java requires super first, so the null checks run only after the base constructor.
        super(schedulerProvider, compositeDisposable, networkHelper);
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
    }

    @Override
    public void onCreate() {

    }
}
