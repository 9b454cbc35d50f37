/*
 * Stores four dependencies and builds a new TrendingGifViewModel from them on each invoke, each
 * with its own empty list, so no two view models made here share a GIF list. The same
 * CompositeDisposable goes to every view model made here, so they all add their subscriptions to
 * that one container.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** Makes the GIF picker's view model for its ViewModelFactory, with no GIFs yet. */
public final class TrendingGifCreator implements Function0<TrendingGifViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final PostRepository postRepository;

    public TrendingGifCreator(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                              NetworkHelper networkHelper, PostRepository postRepository) {
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.postRepository = postRepository;
    }

    @Override
    public TrendingGifViewModel invoke() {
        // The empty list comes fourth, just before postRepository, matching the view model's
        // constructor.
        return new TrendingGifViewModel(schedulerProvider, compositeDisposable, networkHelper, new ArrayList<>(), postRepository);
    }
}
