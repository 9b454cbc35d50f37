package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.LiveData;

public final class NetworkCountViewModel extends BaseViewModel<Integer> {
    public final LiveData<Integer> countData;

    public NetworkCountViewModel(CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, NetworkHelper networkHelper) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        Intrinsics.e(compositeDisposable, "compositeDisposable");
        Intrinsics.e(schedulerProvider, "schedulerProvider");
        Intrinsics.e(networkHelper, "networkHelper");
        // countData is computed once, here, from the inherited data and IntegerConverter.INSTANCE
        // through ViewTintHelper.v0.
        LiveData<Integer> mapped = ViewTintHelper.v0(this.data, IntegerConverter.INSTANCE);
        Intrinsics.d(mapped, "map(data) { it }");
        this.countData = mapped;
    }

    /**
     * Left empty, so nothing here reloads countData.
     */
    @Override
    public void refresh() {
    }
}
