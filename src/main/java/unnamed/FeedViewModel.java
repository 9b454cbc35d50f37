/*
 * Pages a feed list and deletes feed items, publishing state through LiveData. The constructor
 * subscribes a pipeline to the paginator. requestNextPage then pushes page numbers into that
 * pipeline, each page is fetched on an IO thread, and onFeedsLoaded appends it to the shared
 * feedsList. Paging stops once a response's next link is null. Deletion calls the service, removes
 * the first item with the matching id and republishes the count.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestService;

import utils.AppController;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

public final class FeedViewModel extends BaseViewModel2  {

    public final PostRepository postListRepository;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<Pair<FeedResponse, Boolean>>> feedsResource = new MutableLiveData<>();
    public final MutableLiveData<Integer> deletedFeedId = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoadingMore = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<List<FeedItem>>> feedListResource = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<FeedItem>> feedResource = new MutableLiveData<>();
    public final ArrayList<FeedItem> feedsList;
    public final PublishProcessor<Integer> paginator;
    /**
     * Starts at 0, so the first request emits page 1.
     */
    public int currentPage;
    /**
     * Starts non-null so the first requestNextPage call is not blocked. Each loaded page replaces
     * it.
     */
    public String nextPageUrl = "";

    public final MutableLiveData<Boolean> allowPostFeed = new MutableLiveData<>();

    public FeedViewModel(SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable,
                         NetworkHelper networkHelper,
                         ThemeHelper sharedDatabase,
                         PostRepository postListRepository,
                         ArrayList<FeedItem> allFeedsList,
                         PublishProcessor<Integer> paginator) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        this.postListRepository = postListRepository;
        this.feedsList = allFeedsList;
        this.paginator = paginator;
        // Subscribes before any page can be requested; a PublishProcessor gives nothing to later
        // subscribers, so an earlier emission would be lost.
        startFetching();
        this.allowPostFeed.postValue(sharedDatabase.isAllowUserPostFeed());
    }

    private void startFetching() {
        // Page numbers that arrive without downstream demand are dropped. concatMapMaybe fetches
        // one page at a time, in order. A failed fetch is reported and skipped, so later page
        // numbers are still fetched.
        Disposable paginate = paginator
                .onBackpressureDrop()
                // start loading
                .doOnNext(page -> isLoading.setValue(true))
                // get next page & return response to next chain
                .concatMapMaybe(page -> Single.wrap(fetchFeedPage(page)).toMaybe()
                        .doOnError(this::onFeedsError)
                        .onErrorComplete())
                .observeOn(AndroidSchedulers.mainThread())
                // subscribe data on main thread by this time
                .subscribe(this::onFeedsLoaded, this::onFeedsError);
        compositeDisposable.add(paginate);
    }

    private void onFeedsLoaded(FeedResponse feedResponse) {
        isLoading.setValue(false);
        feedsResource.setValue(new ObservedValue<>(Status.SUCCESS, new Pair<>(feedResponse, isLoadingMore.getValue()), null));
        totalCount.setValue(feedResponse.count);
        // Pages are appended in arrival order with no duplicate check.
        feedsList.addAll(feedResponse.results);
        nextPageUrl = feedResponse.next;
        isLoadingMore.setValue(false);
    }

    /**
     * Runs the request on an IO thread and delivers on the main thread. onPageError clears
     * isLoading before the pipeline's own error handling runs.
     */
    private SingleSource<FeedResponse> fetchFeedPage(Integer pageNumber) {
        return RestService.getInstance(AppController.getInstance()).getFeedsList(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onPageError);
    }

    /**
     * Runs for each failed page through doOnError, and also if the pipeline itself terminates with
     * an error.
     */
    private void onFeedsError(Throwable t) {
        isLoadingMore.setValue(false);
        isLoading.setValue(false);
        handleError(t);
    }

    private void onPageError(Throwable t) {
        isLoading.setValue(false);
    }

    /**
     * Offline calls and ids of zero or less are ignored without touching the loading state.
     */
    public void deleteFeed(int feedId) {
        if (!isNetworkAvailable() || feedId <= 0) {
            return;
        }
        isLoading.setValue(true);

        Disposable deleteDisposable =
                RestService.getInstance(AppController.getInstance()).doDeleteFeedCall(feedId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> onFeedDeleted(feedId), this::onDeleteError);
        compositeDisposable.add(deleteDisposable);
    }

    public void requestNextPage() {
        if (!isNetworkAvailable() || nextPageUrl == null) {
            return;
        }
        // Incremented before emitting, so successive calls request pages 1, 2, 3.
        currentPage += 1;
        // emit new value to the paginator
        paginator.onNext(currentPage);
    }

    @Override
    public void loadData() {
        requestNextPage();
    }

    /**
     * Linear search for the first item with this id. If none is found, nothing is removed or
     * published beyond clearing isLoading.
     */
    private void onFeedDeleted(int feedId) {
        isLoading.setValue(false);

        int deletedPos = -1;
        for (int i = 0; i < feedsList.size(); i++) {
            FeedItem feed = feedsList.get(i);
            boolean isMatched = feed.id == feedId;
            if (isMatched) {
                deletedPos = i;
                break;
            }
        }

        if (deletedPos > -1) {
            feedsList.remove(deletedPos);
            // The success message goes out on errorResIdLiveData with SUCCESS status.
            errorResIdLiveData.setValue(new ObservedValue<>(Status.SUCCESS, R.string.feed_deleted, null));

            deletedFeedId.setValue(feedId);
            // After a delete, totalCount is the local list size: deleting one of 20 loaded items
            // publishes 19, whatever count the server last reported.
            totalCount.setValue(feedsList.size());
        }
    }

    private void onDeleteError(Throwable throwable) {
        isLoading.setValue(false);
        handleError(throwable);
    }

    /**
     * The response text is not read. Only the loading flag and a success message are published.
     */
    public void onFeedReported(String response) {
        isLoading.setValue(false);
        errorResIdLiveData.setValue(new ObservedValue<>(Status.SUCCESS, R.string.feed_report_success, null));
    }

    public void onReportError(Throwable throwable) {
        isLoading.setValue(false);
        handleError(throwable);
    }

}
