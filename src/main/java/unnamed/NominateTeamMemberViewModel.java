package unnamed;

import java.util.List;

import retrofit.RestService;

import utils.AppController;

/**
 * Keeps one paged list for nominees and one for search results. Paging state is written only by
 * the success handlers.
 */
public final class NominateTeamMemberViewModel extends BaseViewModel2 {

    public final Scope2 categoryRepository;

    public qs<ObservedValue<List<EmployeeItem>>> teamMembersResult = new qs<>();
    public qs<ObservedValue<List<EmployeeItem>>> searchResult = new qs<>();
    public final qs<Boolean> isLoading = new qs<>();
    public final qs<Integer> totalCount = new qs<>();

    public int searchPage = 1;
    public int nominatePage = 1;
    public String nextPageUrl = "";
    public String searchQuery = "";
    public boolean isSearchMode = false;

    public NominateTeamMemberViewModel(SchedulerProvider schedulerProvider, y24 compositeDisposable, NetworkHelper networkHelper, Scope2 categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);

        this.categoryRepository = categoryRepository;

    }
    @Override
    public void loadData() {
    }

    public final void fetchNominatePage(int page) {
        // When offline nothing is requested and isLoading is left as it was.
        if (isNetworkAvailable()) {
            isLoading.k(true);
            compositeDisposable.c(RestService.getInstance(AppController.getContext()).getNominateTeamMemberList(page)
                    .f(schedulerProvider.io())

                    .c(w24.a())
                    .d(
                            response -> onNominateSuccess(this, page, response),
                            throwable -> onNominateError(this, throwable)
                    )
            );
        }
    }

    public final void loadNextPage() {
        // The next page is requested only when isLoading says no request is running, so repeated
        // scroll events do not start overlapping requests.
        if (isLoading.d() != null && wg4.a(isLoading.d(), Boolean.FALSE)) {
            if (isSearchMode) {
                // A null nextPageUrl means the last page has been reached. It starts as "", so the
                // first page always passes.
                if (isNetworkAvailable() && nextPageUrl != null) {
                    // The page number is raised before the request because searchTeamMembers reads
                    // searchPage.
                    searchPage++;
                    searchTeamMembers(searchQuery);
                }
            } else {
                if (isNetworkAvailable() && nextPageUrl != null) {
                    // Pre-increment sends the new page number. The success handler then stores the
                    // same page again.
                    fetchNominatePage(++nominatePage);
                }
            }
        }
    }

    public final void searchTeamMembers(String searchText) {
        if (isNetworkAvailable()) {
            isLoading.k(true);

            compositeDisposable.c(
                    RestService.getInstance(AppController.getContext()).searchByAny(searchText, searchPage)
                            .f(schedulerProvider.io())
                            .c(w24.a())
                            .d(
                                    (response) -> onSearchSuccess(this, searchText, response),
                                    (throwable) -> onSearchError(this, throwable)
                            )
            );
        }
    }

    public static final void onNominateSuccess(NominateTeamMemberViewModel viewModel, int page, TeamMemberPage teamMemberPage) {
        viewModel.isLoading.k(false);
        viewModel.teamMembersResult.k(new ObservedValue<>(Status.SUCCESS, teamMemberPage.results, null));
        viewModel.totalCount.k(teamMemberPage.count);
        // This stays null after the last page, which stops loadNextPage.
        viewModel.nextPageUrl = teamMemberPage.next;
        viewModel.isSearchMode = false;
        viewModel.nominatePage = page;
    }

    public static final void onNominateError(NominateTeamMemberViewModel viewModel, Throwable throwable) {
        viewModel.handleError(throwable);
        viewModel.isLoading.k(false);
    }

    public static final void onSearchSuccess(NominateTeamMemberViewModel viewModel, String searchText, TeamMemberPage teamMemberPage) {
        viewModel.isLoading.k(false);
        viewModel.searchResult.k(new ObservedValue<>(Status.SUCCESS, teamMemberPage.results, null));
        viewModel.nextPageUrl = teamMemberPage.next;
        // The query is kept only on success, so further pages repeat the last query that
        // succeeded.
        viewModel.searchQuery = searchText;
        viewModel.isSearchMode = true;
    }


    public static final void onSearchError(NominateTeamMemberViewModel viewModel, Throwable throwable) {
        viewModel.handleError(throwable);
        viewModel.isLoading.k(false);
    }
}
