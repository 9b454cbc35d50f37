/*
 * Fetches the count of a user's nominations in one category and publishes the outcome through
 * three LiveData fields. getCount sets loadingState on and subscribes on the io scheduler. It
 * observes on the main thread, so the static handlers set LiveData only there. Both handlers end
 * by clearing loadingState.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CategoryViewModel extends BaseViewModel2 {

    public final CategoryRepository categoryRepository;
    public final MutableLiveData<ObservedValue<List<Nomination>>> categoriesResult;
    public final MutableLiveData<Integer> countResult;
    public final MutableLiveData<Boolean> loadingState;

    public CategoryViewModel(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        this.categoryRepository = categoryRepository;
        categoriesResult = new MutableLiveData<>();
        countResult = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
    }

    // Success handler for the category list request.
    public static final void onCategoriesLoaded(CategoryViewModel viewModel, CategoryListResponse response) {
        // The value carries SUCCESS status with a null error. The list comes from
        // response.results, and the total from response.count is set on the next line.
        viewModel.categoriesResult.setValue(new ObservedValue<>(Status.SUCCESS, response.results, null));
        viewModel.countResult.setValue(response.count);
        viewModel.loadingState.setValue(Boolean.FALSE);
    }

    // Error handler for the category list request.
    public static final void onCategoriesError(CategoryViewModel viewModel, Throwable error) {
        // handleError runs before the flag is cleared. On failure, categoriesResult and
        // countResult keep their previous values.
        viewModel.handleError(error);
        viewModel.loadingState.setValue(Boolean.FALSE);
    }

    /** Asks for the user's team-member nominations in the stored category: their count decides the screen. */
    public final void getCount(int userPk) {
        // Without a network nothing is posted, not even a loading state, so observers get no sign
        // that the call was skipped.
        if (isNetworkAvailable()) {
            loadingState.setValue(Boolean.TRUE);
            // The category id is read from ThemeHelper on every call instead of being passed in.
            compositeDisposable.add(categoryRepository.getCount(userPk, ThemeHelper.getInstance(networkHelper.getContext()).getCategoryId())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onCategoriesLoaded(this, response), error -> onCategoriesError(this, error)));
        }
    }

    /**
     * Empty: in this class only getCount loads data.
     */
    @Override
    public void loadData() {
    }
}
