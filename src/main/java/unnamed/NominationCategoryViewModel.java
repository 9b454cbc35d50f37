/*
 * The two static callbacks end a category request. Success posts the results as a SUCCESS
 * ObservedValue, and failure passes the error to the base class's handleError; both then set
 * showProgress to false. loadData is empty, so nothing in this class starts the request.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** The nomination categories screen: the categories as they came, and whether they are still coming. */
public final class NominationCategoryViewModel extends BaseViewModel2 {

    public final CategoryRepository categoryRepository;
    public final MutableLiveData<Boolean> showProgress = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<List<NominationCategory>>> categoriesData = new MutableLiveData<>();

    public NominationCategoryViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                       NetworkHelper networkHelper, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        this.categoryRepository = categoryRepository;
    }

    /**
     * setValue needs the main thread, so the caller must deliver here on it.
     */
    public static void onCategoriesLoaded(NominationCategoryViewModel viewModel, NominationCategoryListResponse response) {
        // results goes in as received, possibly null; the message is null on success.
        viewModel.categoriesData.setValue(new ObservedValue<>(Status.SUCCESS, response.results, null));
        viewModel.showProgress.setValue(Boolean.FALSE);
    }

    public static void onCategoriesError(NominationCategoryViewModel viewModel, Throwable error) {
        viewModel.handleError(error);
        viewModel.showProgress.setValue(Boolean.FALSE);
    }

    @Override
    public void loadData() {
    }
}
