/*
 * Turns the single inherited data LiveData holding a FeedItem into display values for a post
 * detail screen. Each derived LiveData is re-evaluated from the same FeedItem whenever data
 * changes. Most mappers are static functions reading one field; the rest take the view model to
 * reach inherited helpers (formatDate, checkForTag, checkForGIF, buildImageUrls) or the
 * ThemeHelper. Claps flow through emitClapRequest, which posts the current position and post id,
 * and through onClapResult and onClapError, which take a server response or failure. canClap gates
 * clapping on network availability.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.text.SpannableString;

import androidx.lifecycle.LiveData;

import java.util.List;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

/**
 * Exposes one LiveData per view field, each derived from data through Transformations.map,
 * plus clap request and feedback channels.
 */
public final class PostDetailViewModel3 extends BaseViewModel<FeedItem> {
    public final LiveData<String> title;
    public final LiveData<SpannableString> formattedDescription;
    public final LiveData<String> formattedCreatedOn;
    /**
     * First list is built from the post images with both flags false, the second with the first
     * flag true.
     */
    public final LiveData<Pair<List<String>, List<String>>> imageLists;
    public final LiveData<String> fullName;
    public final LiveData<String> departmentName;
    public final LiveData<Integer> commentsCount;
    public final LiveData<String> profileImageUrl;
    public final LiveData<Boolean> hasClapped;
    public final LiveData<Integer> clapCount;
    public final LiveData<FeedItem> postData;
    public final LiveData<String> gifUrl;
    public final LiveData<Boolean> priority;
    public final LiveData<Boolean> isAdmin;
    public final LiveData<Boolean> canReport;
    public final LiveData<Boolean> allowPostFeed;
    /**
     * Each request carries a Pair of (list position, post id), wrapped in a fresh Event.
     */
    public final MutableLiveData<Event<Pair<Integer, Integer>>> clapRequests;
    public final MutableLiveData<Event<Pair<Integer, Integer>>> clapFeedback;
    public final MutableLiveData<FeedOptionsState> descriptionGif;
    public final PostRepository postRepository;
    /**
     * Read only by mapAllowPostFeed; despite its name it is a ThemeHelper.
     */
    public final ThemeHelper sharedDatabase;

    public PostDetailViewModel3(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                NetworkHelper networkHelper, PostRepository postRepository, ThemeHelper sharedDatabase) {
        // The superclass call comes first because the data and position LiveData used below are
        // inherited from it.
        super(schedulerProvider, compositeDisposable, networkHelper);
        // Each checkNotNullParameter throws at construction if its argument is null; the string is
        // only the message text.
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        Intrinsics.checkNotNullParameter(postRepository, "postListRepository");
        Intrinsics.checkNotNullParameter(sharedDatabase, "sharedDatabase");
        this.postRepository = postRepository;
        this.sharedDatabase = sharedDatabase;
        // Transformations.map runs its function on the main thread, and only while the result has
        // an active observer.
        LiveData<String> map = Transformations.map(this.data, post -> post.title);
        // The string is only an error message; the check throws if map returned null.
        Intrinsics.checkNotNullExpressionValue(map, "map(data){ it.title }");
        this.title = map;
        // The lambda captures this so the static mapper can call the inherited checkForTag.
        LiveData<SpannableString> map2 = Transformations.map(this.data, post -> mapDescription(this, post));
        Intrinsics.checkNotNullExpressionValue(map2, "map(data){checkForTag(it.description)}");
        this.formattedDescription = map2;
        LiveData<String> map3 = Transformations.map(this.data, post -> mapCreatedOn(this, post));
        Intrinsics.checkNotNullExpressionValue(map3, "map(data){\n        chang\u2026rmat(it.created_on)\n    }");
        this.formattedCreatedOn = map3;
        LiveData<Pair<List<String>, List<String>>> map4 = Transformations.map(this.data, post -> mapImageLists(this, post));
        Intrinsics.checkNotNullExpressionValue(map4, "map(data){\n        Pair(\u2026 = false\n        ))\n    }");
        this.imageLists = map4;
        LiveData<String> map5 = Transformations.map(this.data, PostDetailViewModel3::mapFullName);
        Intrinsics.checkNotNullExpressionValue(map5, "map(data){ \"${it.userInf\u2026{it.userInfo.lastName}\" }");
        this.fullName = map5;
        LiveData<String> map6 = Transformations.map(this.data, PostDetailViewModel3::mapDepartmentName);
        Intrinsics.checkNotNullExpressionValue(map6, "map(data) { if(it.userIn\u2026rtments[0].name else \"\" }");
        this.departmentName = map6;
        LiveData<String> map7 = Transformations.map(this.data, PostDetailViewModel3::mapProfileImageUrl);
        Intrinsics.checkNotNullExpressionValue(map7, "map(data){ \"${AppControl\u2026t.userInfo.profileImg}\" }");
        this.profileImageUrl = map7;
        LiveData<Integer> map8 = Transformations.map(this.data, PostDetailViewModel3::mapCommentsCount);
        Intrinsics.checkNotNullExpressionValue(map8, "map(data){ (it.commentsCount) ?: 0 }");
        this.commentsCount = map8;
        LiveData<Boolean> map9 = Transformations.map(this.data, PostDetailViewModel3::mapCanEdit);
        Intrinsics.checkNotNullExpressionValue(map9, "map(data){ it.canEdit }");
        LiveData<Boolean> map10 = Transformations.map(this.data, PostDetailViewModel3::mapCanDelete);
        Intrinsics.checkNotNullExpressionValue(map10, "map(data){ it.canDelete }");
        LiveData<Integer> map11 = Transformations.map(this.data, PostDetailViewModel3::mapClapCount);
        Intrinsics.checkNotNullExpressionValue(map11, "map(data){ it.clapCount }");
        this.clapCount = map11;
        LiveData<Boolean> map12 = Transformations.map(this.data, PostDetailViewModel3::mapHasClapped);
        Intrinsics.checkNotNullExpressionValue(map12, "map(data) { it.hasClapped }");
        this.hasClapped = map12;
        // Starts with no value; nothing in this class sets it.
        this.descriptionGif = new MutableLiveData<>();
        LiveData<String> map13 = Transformations.map(this.data, post -> mapGifUrl(this, post));
        Intrinsics.checkNotNullExpressionValue(map13, "map(data){checkForGIF(it.description)}");
        this.gifUrl = map13;
        this.clapRequests = new MutableLiveData<>();
        new MutableLiveData<>();
        // postData must be assigned before canReport is built, because canReport maps over
        // postData rather than data.
        LiveData<FeedItem> map14 = Transformations.map(this.data, post -> post);
        Intrinsics.checkNotNullExpressionValue(map14, "map(data){ it }");
        this.postData = map14;
        // postData re-emits the same FeedItem as data, so canReport updates in step with every
        // other field.
        LiveData<Boolean> map15 = Transformations.map(this.postData, PostDetailViewModel3::mapCanReport);
        Intrinsics.checkNotNullExpressionValue(map15, "map(post){\n             \u2026!it.isOwner\n            }");
        this.canReport = map15;
        // The post is ignored, so a change in sharedDatabase only shows up the next time data
        // emits.
        LiveData<Boolean> map16 = Transformations.map(this.data, post -> mapAllowPostFeed(this, post));
        Intrinsics.checkNotNullExpressionValue(map16, "map(data){ sharedDatabase.isAllowUserPostFeed }");
        this.allowPostFeed = map16;
        this.clapFeedback = new MutableLiveData<>();
        LiveData<Boolean> map17 = Transformations.map(this.data, PostDetailViewModel3::mapPriority);
        Intrinsics.checkNotNullExpressionValue(map17, "map(data){ it.priority }");
        this.priority = map17;
        LiveData<Boolean> map18 = Transformations.map(this.data, PostDetailViewModel3::mapIsAdmin);
        Intrinsics.checkNotNullExpressionValue(map18, "map(data) { it.isAdmin }");
        this.isAdmin = map18;
    }

    public static final Boolean mapPriority(FeedItem post) {
        return post.priority;
    }

    public static final String mapProfileImageUrl(FeedItem post) {
        // stringPlus joins the two with no separator inserted, so the base URL must end where
        // profileImg begins.
        return Intrinsics.stringPlus(AppController.getInstance().getBaseUrl(), post.userInfo.profileImg);
    }

    // A post can be reported unless the user owns it without edit or delete rights
    public static final Boolean mapCanReport(FeedItem post) {
        // Example: an owner with canEdit false and canDelete true gives true; a non-owner always
        // gives true.
        return post.canEdit || post.canDelete || !post.isOwner;
    }

    public static final String mapFullName(FeedItem post) {
        // Java string concatenation writes a null name part as the text "null".
        return post.userInfo.firstName + " " + post.userInfo.lastName;
    }

    /**
     * The post argument is unused; only the view model's ThemeHelper decides the value.
     */
    public static final Boolean mapAllowPostFeed(PostDetailViewModel3 viewModel, FeedItem post) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        return viewModel.sharedDatabase.isAllowUserPostFeed();
    }

    public static final Boolean mapCanDelete(FeedItem post) {
        return post.canDelete;
    }

    public static final Boolean mapCanEdit(FeedItem post) {
        return post.canEdit;
    }

    public static final String mapCreatedOn(PostDetailViewModel3 viewModel, FeedItem post) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // The raw created_on value goes through the inherited formatDate unchanged.
        return viewModel.formatDate(post.created_on);
    }

    public static final String mapDepartmentName(FeedItem post) {
        // Only the first department is shown; an empty list gives "", while a null list would
        // throw.
        return !post.userInfo.departments.isEmpty() ? post.userInfo.departments.get(0).name : "";
    }

    public static final SpannableString mapDescription(PostDetailViewModel3 viewModel, FeedItem post) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // Uses the same description text that mapGifUrl scans with checkForGIF.
        return viewModel.checkForTag(post.description);
    }

    public static final String mapGifUrl(PostDetailViewModel3 viewModel, FeedItem post) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        return viewModel.checkForGIF(post.description);
    }

    public static final Boolean mapHasClapped(FeedItem post) {
        return post.hasClapped;
    }

    public static final Pair<List<String>, List<String>> mapImageLists(PostDetailViewModel3 viewModel, FeedItem post) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // buildImageUrls is called twice on the same images list, so the pair's two lists differ
        // only by the flag.
        return new Pair<>(viewModel.buildImageUrls(post.images, false, false), viewModel.buildImageUrls(post.images, true, false));
    }

    public static final Boolean mapIsAdmin(FeedItem post) {
        return post.isAdmin;
    }

    public static final Integer mapClapCount(FeedItem post) {
        return post.clapCount;
    }

    public static final Integer mapCommentsCount(FeedItem post) {
        Integer commentsCount = post.commentsCount;
        // A missing count becomes zero: null gives 0, and 5 gives 5.
        return commentsCount == null ? 0 : commentsCount.intValue();
    }

    /**
     * Overwrites the clap count and clapped flag on the post in place with the server's values,
     * then passes the changed post and its index to updateItem.
     */
    public static final void onClapResult(FeedItem post, PostDetailViewModel3 viewModel, Integer index, ClapResponse response) {
        Intrinsics.checkNotNullParameter(post, "$post");
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(index, "$index");
        // The response is not null-checked here, so a null response throws before the post
        // changes.
        post.clapCount = response.appreciationCount;
        post.hasClapped = response.hasAppreciated;
        viewModel.updateItem(post, index);
    }

    /**
     * Publishes an ERROR ObservedValue on the inherited messageString; setValue must be called on
     * the main thread.
     */
    public static final void onClapError(PostDetailViewModel3 viewModel, Throwable th) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        MutableLiveData<ObservedValue<String>> errorLiveData = viewModel.messageString;
        // getLocalizedMessage can be null, and that null is passed on as the message.
        String localizedMessage = th.getLocalizedMessage();
        errorLiveData.setValue(new ObservedValue<>(Status.ERROR, localizedMessage, null));
    }

    /**
     * Does nothing unless both a post and a position are present. Example: position 3 with post id
     * 42 posts Pair(3, 42) on clapRequests.
     */
    public final void emitClapRequest() {
        FeedItem post = this.data.getValue();
        if (post == null) {
            return;
        }

        Integer num = this.position.getValue();
        if (num == null) {
            return;
        }
        // setValue requires the main thread and delivers to active observers of clapRequests.
        this.clapRequests.setValue(new Event<>(new Pair<>(num, post.id)));
    }

    /**
     * A clap is sent only while the device is online.
     */
    public final boolean canClap() {
        // Only reports connectivity; it does not check whether the post is already clapped.
        return isNetworkAvailable();
    }

    /**
     * No setup is needed here, because every LiveData is built in the constructor.
     */
    @Override
    public void onCreate() {}
}
