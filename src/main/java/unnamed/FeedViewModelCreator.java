/*
 * A Function0 that ViewModelFactory calls to construct FeedViewModel with the dependencies
 * captured when the creator was built. Each invoke builds a new view model with its own fresh
 * ArrayList and PublishProcessor, so no list or processor is shared between instances. The
 * scheduler, disposables, helpers and repository are shared.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/** Makes the feed list's view model for its ViewModelFactory: an empty list, filled page by page as the paginator asks. */
public final class FeedViewModelCreator implements Function0<FeedViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    /**
     * The ThemeHelper is stored as sharedDatabase and is passed to FeedViewModel in that slot.
     */
    private final ThemeHelper sharedDatabase;
    private final PostRepository postRepository;

    public FeedViewModelCreator(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                NetworkHelper networkHelper, ThemeHelper sharedDatabase, PostRepository postRepository) {
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.sharedDatabase = sharedDatabase;
        this.postRepository = postRepository;
    }

    @Override
    public FeedViewModel invoke() {
        return new FeedViewModel(schedulerProvider, compositeDisposable, networkHelper, sharedDatabase, postRepository,
                new ArrayList<>(), PublishProcessor.create());
    }
}
