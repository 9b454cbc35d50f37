/*
 * View model that loads trending GIFs and publishes them through LiveData. loadData calls
 * fetchGifs with the trending URL. The request runs on the io scheduler and its result is handled
 * on the main thread. onTrendingLoaded appends each result's media to allGifs, stores the next
 * cursor and publishes the whole list. Errors clear the loading flag and go to handleError.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import crimson.fullerton.rewardz.R;
import retrofit.RestService;

import utils.AppController;
import kotlin.collections.CollectionsKt;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;

public final class TrendingGifViewModel extends BaseViewModel2 {

    public final ArrayList<Gif> allGifs;
    public final PostRepository postListRepository;
    public String nextCursor;
    public final MutableLiveData<Boolean> _loading;
    public final MutableLiveData<List<Gif>> _gifsLiveData;

    /**
     * Built once per instance from the base URL string resource plus a fixed query.
     */
    public String trendingUrl = AppController.getInstance().getString(R.string.gif_base_url) + "trending?key=YOUR_TENOR_API_KEY&limit=20&media_filter=minimal";

    public TrendingGifViewModel(SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable, NetworkHelper networkHelper,
                                ArrayList<Gif> allGIFsList, PostRepository postListRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        
        this.allGifs = allGIFsList;
        this.postListRepository = postListRepository;
        this._loading = new MutableLiveData<>();
        this._gifsLiveData = new MutableLiveData<>();
    }

    @Override
    public void loadData() {
        this.fetchGifs(trendingUrl);
    }

    public final void fetchGifs(String nextUrl) {
        // Without a network nothing is requested, and the loading flag stays unchanged.
        if (this.isNetworkAvailable()) {
            // LiveData.setValue must run on the main thread, so fetchGifs must be called from it.
            _loading.setValue(Boolean.TRUE);
            
            // The subscription is added to compositeDisposable so it is disposed along with the
            // view model's others.
            compositeDisposable.add(RestService.getInstance(AppController.getInstance()).getGIFs(nextUrl)
                    .subscribeOn(this.schedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gifResponse -> this.onTrendingLoaded(this, (GifResponse) gifResponse),
                       throwable -> this.onTrendingError(this, (Throwable) throwable)));
        }
    }

    public static final void onTrendingLoaded(TrendingGifViewModel viewModel, GifResponse gifResponse) {
        viewModel._loading.setValue(Boolean.FALSE);

        // Stored even when null, replacing any earlier cursor.
        viewModel.nextCursor = gifResponse.next;
        List<GifResult> results = gifResponse.results;
        // Null or empty results add nothing, but the list is still republished below.
        if (!(results == null || results.isEmpty())) {
            List<Boolean> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
            for (GifResult gifResult : results) {
                // Appends rather than replaces, so repeated fetches keep adding to the same list.
                list.add(viewModel.allGifs.addAll(gifResult.media));
            }
        }

        // Publishes the same list instance each time, not a copy.
        viewModel._gifsLiveData.setValue(viewModel.allGifs);
    }

    public static final void onTrendingError(TrendingGifViewModel viewModel, Throwable e) {
        viewModel._loading.setValue(Boolean.FALSE);
        viewModel.handleError(e);
    }
}
