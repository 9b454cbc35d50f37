/*
 * Loads a paged list of team members who can be nominated, or a paged search over them, through
 * the REST service and publishes each page to LiveData. Requests run on the io scheduler and
 * report back on the main thread, where the static success and error handlers update state. Both
 * modes share isLoading and nextPageUrl: paging runs only while isLoading is false and stops once
 * the server returns a null next link. Each successful page also fixes which mode later paging
 * follows.
 */
package unnamed;

import java.util.List;

import retrofit.RestService;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;

/**
 * Keeps one paged list for nominees and one for search results. Paging state is written by the
 * success handlers, and a failed next search page is stepped back so it is requested again.
 */
public final class NominateTeamMemberViewModel extends BaseViewModel2 {

    public final CategoryRepository categoryRepository;

    /**
     * Each success replaces the value with the newest page's results alone, wrapped with SUCCESS
     * status.
     */
    public MutableLiveData<ObservedValue<List<EmployeeItem>>> teamMembersResult = new MutableLiveData<>();
    public MutableLiveData<ObservedValue<List<EmployeeItem>>> searchResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>();

    /**
     * The page the next search request sends. loadNextPage raises it before the request, and a
     * failure lowers it again.
     */
    public int searchPage = 1;
    /**
     * The last nominee page that loaded; only onNominateSuccess sets it.
     */
    public int nominatePage = 1;
    /**
     * Next link from the last successful response. The initial empty string still counts as a
     * further page, and null ends paging.
     */
    public String nextPageUrl = "";
    public String searchQuery = "";
    public boolean isSearchMode = false;
    /**
     * Marks that the pending searchTeamMembers call came from loadNextPage, so only that call
     * rolls searchPage back on failure.
     */
    private boolean searchPageAdvanced = false;

    public NominateTeamMemberViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, NetworkHelper networkHelper, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);

        this.categoryRepository = categoryRepository;

    }
    @Override
    public void loadData() {
    }

    public final void fetchNominatePage(int page) {
        // With no network nothing is requested and isLoading keeps its value.
        if (isNetworkAvailable()) {
            isLoading.setValue(true);
            compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getNominateTeamMemberList(page)
                    .subscribeOn(schedulerProvider.io())

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onNominateSuccess(this, page, response),
                            throwable -> onNominateError(this, throwable)
                    )
            );
        }
    }

    public final void loadNextPage() {
        // A null isLoading, before any request has run, blocks paging just as a request in flight
        // does.
        if (isLoading.getValue() != null && Intrinsics.areEqual(isLoading.getValue(), Boolean.FALSE)) {
            if (isSearchMode) {
                if (isNetworkAvailable() && nextPageUrl != null) {
                    // Example: searchPage 2 becomes 3 here. If the request fails, the error
                    // handler returns it to 2, so the next call asks for page 3 again.
                    searchPage++;
                    searchPageAdvanced = true;
                    searchTeamMembers(searchQuery);
                }
            } else {
                if (isNetworkAvailable() && nextPageUrl != null) {
                    // The next page number is sent; only the success handler stores it, so a
                    // failed page is requested again.
                    fetchNominatePage(nominatePage + 1);
                }
            }
        }
    }

    public final void searchTeamMembers(String searchText) {
        // The flag is read and cleared on entry, so a search started directly is never rolled back
        // on error and the flag never carries over to a later call.
        boolean advanced = searchPageAdvanced;
        searchPageAdvanced = false;
        if (isNetworkAvailable()) {
            isLoading.setValue(true);

            // Sends searchPage as it stands. The query goes into searchQuery only on success, so
            // paging keeps using the last query that returned results.
            compositeDisposable.add(
                    RestService.getInstance(AppController.getInstance()).searchByAny(searchText, searchPage)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    (response) -> onSearchSuccess(this, searchText, response),
                                    (throwable) -> {
                                        if (advanced) {
                                            searchPage--;
                                        }
                                        onSearchError(this, throwable);
                                    }
                            )
            );
        }
    }

    public static final void onNominateSuccess(NominateTeamMemberViewModel viewModel, int page, TeamMemberPage teamMemberPage) {
        viewModel.isLoading.setValue(false);
        viewModel.teamMembersResult.setValue(new ObservedValue<>(Status.SUCCESS, teamMemberPage.results, null));
        viewModel.totalCount.setValue(teamMemberPage.count);
        viewModel.nextPageUrl = teamMemberPage.next;
        // Leaving search mode here makes the next loadNextPage continue the nominee list, even
        // after a search.
        viewModel.isSearchMode = false;
        viewModel.nominatePage = page;
    }

    public static final void onNominateError(NominateTeamMemberViewModel viewModel, Throwable throwable) {
        // Clearing isLoading after handleError lets loadNextPage try again, and the page counters
        // stay as they were.
        viewModel.handleError(throwable);
        viewModel.isLoading.setValue(false);
    }

    public static final void onSearchSuccess(NominateTeamMemberViewModel viewModel, String searchText, TeamMemberPage teamMemberPage) {
        viewModel.isLoading.setValue(false);
        viewModel.searchResult.setValue(new ObservedValue<>(Status.SUCCESS, teamMemberPage.results, null));
        // searchPage is not touched here because loadNextPage already advanced it; only the query
        // and mode for the next page are stored.
        viewModel.nextPageUrl = teamMemberPage.next;
        viewModel.searchQuery = searchText;
        viewModel.isSearchMode = true;
    }


    public static final void onSearchError(NominateTeamMemberViewModel viewModel, Throwable throwable) {
        viewModel.handleError(throwable);
        viewModel.isLoading.setValue(false);
    }

    /** Makes the view model for its ViewModelFactory. */
    public static final class ViewModelCreator implements kotlin.jvm.functions.Function0<NominateTeamMemberViewModel> {
        /**
         * Held so that each invoke builds a fresh view model from the same four dependencies.
         */
        private final SchedulerProvider schedulerProvider;
        private final CompositeDisposable compositeDisposable;
        private final NetworkHelper networkHelper;
        private final CategoryRepository categoryRepository;

        public ViewModelCreator(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                NetworkHelper networkHelper, CategoryRepository categoryRepository) {
            this.schedulerProvider = schedulerProvider;
            this.compositeDisposable = compositeDisposable;
            this.networkHelper = networkHelper;
            this.categoryRepository = categoryRepository;
        }

        @Override
        public NominateTeamMemberViewModel invoke() {
            return new NominateTeamMemberViewModel(schedulerProvider, compositeDisposable, networkHelper, categoryRepository);
        }
    }
}
