/*
 * Factory function handed to a ViewModelFactory. It stores the four dependencies and passes them
 * unchanged to a new NominationCategoryViewModel.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;

/** Makes the nomination categories screen's view model for its ViewModelFactory. */
public final class CategoryViewModelCreator implements Function0<NominationCategoryViewModel> {
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final NetworkHelper networkHelper;
    private final CategoryRepository categoryRepository;

    public CategoryViewModelCreator(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                    NetworkHelper networkHelper, CategoryRepository categoryRepository) {
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.networkHelper = networkHelper;
        this.categoryRepository = categoryRepository;
    }

    @Override
    public NominationCategoryViewModel invoke() {
        // Builds a fresh view model on each call, but every one receives the same
        // CompositeDisposable instance given here, so that object's state is shared among them.
        return new NominationCategoryViewModel(schedulerProvider, compositeDisposable, networkHelper, categoryRepository);
    }
}
