/*
 * Fetches the users who clapped on a feed post and exposes them, with a loading flag, through
 * LiveData. loadClappedUsers reads feedId and page, requests the list from RestService on the io
 * scheduler, and delivers the response on the main thread to onClappedUsersLoaded or
 * onClappedUsersError, which both clear the loading flag. Results are posted with postValue, so
 * observers see only the latest page.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import retrofit.RestService;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ClappedUsersViewModel extends BaseViewModel2 {
    /**
     * Each successful load replaces the value with that response's results under Status.SUCCESS;
     * earlier pages are not kept here.
     */
    public final MutableLiveData<ObservedValue<List<ClappedUser>>> clappedUsers;
    public final MutableLiveData<Boolean> loading;
    public int feedId;
    /**
     * Holds the next link of the last successful response; nothing in this class reads it back.
     */
    public String nextUrl;
    public int page;
    public final PostRepository postListRepository;

    public ClappedUsersViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, NetworkHelper networkHelper, PostRepository postListRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        Intrinsics.checkNotNullParameter(postListRepository, "postListRepository");
        this.postListRepository = postListRepository;
        // Paging starts at page 1, for the post whose id the screen puts in feedId.
        this.page = 1;
        this.nextUrl = "";
        this.clappedUsers = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
    }

    public static final void onClappedUsersLoaded(ClappedUsersViewModel this$0, ClappedUsersResponse it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.postValue(Boolean.FALSE);
        // Only nextUrl is updated; feedId and page stay unchanged here, so a later call sends the
        // same values unless they are changed elsewhere.
        this$0.nextUrl = it.next;
        MutableLiveData<ObservedValue<List<ClappedUser>>> mutableLiveData = this$0.clappedUsers;
        List<ClappedUser> list = it.results;
        mutableLiveData.postValue(new ObservedValue<>(Status.SUCCESS, list, null));
    }

    /**
     * Errors go to the base class handler after the loading flag is cleared, and clappedUsers
     * keeps its previous value.
     */
    public static final void onClappedUsersError(ClappedUsersViewModel this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.postValue(Boolean.FALSE);
        this$0.handleError(it);
    }

    public final void loadClappedUsers() {
        // Without a network the call returns at once: no loading flag is posted and no request is
        // made.
        if (isNetworkAvailable()) {
            this.loading.postValue(Boolean.TRUE);
            CompositeDisposable compositeDisposable = this.compositeDisposable;
            PostRepository postRepository = this.postListRepository;
            // The feed id and page are read once, at call time, for this request.
            int feedId = this.feedId;
            int page = this.page;
            if (postRepository != null) {
                Single service = RestService.getInstance(AppController.getInstance()).getClappedUsersList(feedId, page);
                Intrinsics.checkNotNullExpressionValue(service, "getInstance(AppControlle\u2026           page\n        )");
                // Subscribing on io keeps the request off the main thread, observing on the main
                // thread runs the callbacks there, and the disposable is kept in the shared
                // compositeDisposable.
                compositeDisposable.add(service.subscribeOn(this.schedulerProvider.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onClappedUsersLoaded(this, (ClappedUsersResponse) response),
                                error -> onClappedUsersError(this, (Throwable) error)));
                return;
            }
            throw null;
        }
    }

    /**
     * Loading starts only through loadClappedUsers; this override does nothing.
     */
    @Override
    public void loadData() {
    }
}
