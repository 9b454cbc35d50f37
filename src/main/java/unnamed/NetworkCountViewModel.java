/*
 * View model that exposes its inherited Integer data as countData, mapped once in the constructor;
 * refresh does nothing.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.LiveData;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.Transformations;

public final class NetworkCountViewModel extends BaseViewModel<Integer> {
    public final LiveData<Integer> countData;

    public NetworkCountViewModel(CompositeDisposable compositeDisposable, SchedulerProvider schedulerProvider, NetworkHelper networkHelper) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        // These null checks run after super, which has already received the same three arguments.
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        // countData is computed once, here, from the inherited data and IntegerConverter.INSTANCE
        // through Transformations.map.
        LiveData<Integer> mapped = Transformations.map(this.data, IntegerConverter.INSTANCE);
        // countData follows data only while it has active observers; an observer that attaches
        // later gets the latest mapped value.
        Intrinsics.checkNotNullExpressionValue(mapped, "map(data) { it }");
        this.countData = mapped;
    }

    @Override
    public void refresh() {
    }
}
