package unnamed

import io.reactivex.disposables.CompositeDisposable

/** The view model of the detail screen's claps rows: the row's item, nothing more. */
class FeedClapsViewModel<T>(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper
) : BaseViewModel<T>(schedulerProvider, compositeDisposable, networkHelper)
