package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;

/**
 * Publishes the category list, the total count and a loading flag as separate observable values.
 */
public final class CategoryViewModel extends BaseViewModel2 {

    public final Scope2 categoryRepository;
    public final MutableLiveData<ObservedValue<List<Nomination>>> categoriesResult;
    public final MutableLiveData<Integer> countResult;
    public final MutableLiveData<Boolean> loadingState;

    public CategoryViewModel(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             Scope2 categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        this.categoryRepository = categoryRepository;
        categoriesResult = new MutableLiveData<>();
        countResult = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
    }

    // Success handler for the category list request.
    public static final void onCategoriesLoaded(CategoryViewModel viewModel, CategoryListResponse response) {
        List<Nomination> results = response.results;
        // The result and count are published before loading is cleared, so the loading flag turns
        // false last.
        viewModel.categoriesResult.setValue(new ObservedValue<>(Status.SUCCESS, results, null));
        viewModel.countResult.setValue(response.count);
        viewModel.loadingState.setValue(Boolean.FALSE);
    }

    // Error handler for the category list request.
    public static final void onCategoriesError(CategoryViewModel viewModel, Throwable error) {
        // Loading is cleared on the error path too, so it ends false after either outcome.
        viewModel.handleError(error);
        viewModel.loadingState.setValue(Boolean.FALSE);
    }

    @Override
    public void loadData() {
    }
}
