/*
 * Stores the view model's four dependencies once. Each invoke builds a new ClappedUsersViewModel
 * from those same objects, so every view model it makes shares one CompositeDisposable, one
 * network helper and one repository. A factory can call it whenever it needs a fresh instance.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;

/** Makes the claps list's view model for its ViewModelFactory. */
public final class ClappedUsersViewModelCreator implements Function0<ClappedUsersViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final PostRepository postRepository;

    public ClappedUsersViewModelCreator(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                        NetworkHelper networkHelper, PostRepository postRepository) {
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.postRepository = postRepository;
    }

    @Override
    public ClappedUsersViewModel invoke() {
        // Each call returns a new instance, never a cached one.
        return new ClappedUsersViewModel(schedulerProvider, compositeDisposable, networkHelper, postRepository);
    }
}
