/*
 * Turns the inherited data LiveData of one feed item into display-ready LiveData fields, one
 * Transformations.map per field, so each field recomputes whenever data emits a new item and only
 * while something observes it. Static helpers do the per-field work, taking the view model as well
 * where a base-class formatter such as checkForTag or formatDate is needed. showMenu is chained
 * off post rather than data, and updateStatus is the only field set directly.
 */
package unnamed;

import android.text.SpannableString;

import androidx.lifecycle.LiveData;

import java.util.List;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import androidx.lifecycle.Transformations;

/**
 * Exposes the display fields of one Post as LiveData, each derived from i through Transformations.map.
 */
public final class PostDetailViewModel extends BaseViewModel<FeedItem> {

    public final LiveData<String> userName;

    public final LiveData<String> departmentName;

    public final LiveData<String> profileImage;

    public final LiveData<String> title;

    public final LiveData<SpannableString> description;

    public final LiveData<String> createdDate;

    public final LiveData<Pair<List<String>, List<String>>> images;

    public final LiveData<Pair<Integer, PollInfo>> postTypeAndPoll;

    public final MutableLiveData<Event<FeedOptionsState>> updateStatus;


    public final LiveData<String> gifDescription;

    public final LiveData<FeedItem> post;

    public final LiveData<Boolean> showMenu;

    public final LiveData<Boolean> allowUserPostFeed;

    public PostDetailViewModel(SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable, NetworkHelper networkHelper,
                                ThemeHelper sharedDatabase) {
        super(schedulerProvider, compositeDisposable, networkHelper);

        Transformations.map(data, PostDetailViewModel::getId);

        // Joins the item's first and last name with a single space.
        userName = Transformations.map(data, PostDetailViewModel::getUserFullName);

        departmentName = Transformations.map(data, PostDetailViewModel::getDepartmentName);

        profileImage = Transformations.map(data, PostDetailViewModel::getProfileImageUrl);

        title = Transformations.map(data, item -> item.title);

        // These lambdas capture this, so formatting goes through the instance's checkForTag,
        // formatDate and checkForGIF for each new item.
        description =
                Transformations.map(data, item -> formatDescription(this, item));
        createdDate =
                Transformations.map(data, item -> formatCreatedDate(this, item));

        // photos first, then videos
        images =
                Transformations.map(data, item -> getImages(this, item));

        Transformations.map(data, PostDetailViewModel::getCanEdit);
        Transformations.map(data, PostDetailViewModel::getCanDelete);

        postTypeAndPoll = Transformations.map(data, PostDetailViewModel::getPostTypeAndPoll);

        updateStatus = new MutableLiveData<>();

        gifDescription = Transformations.map(data, item -> formatGifDescription(this, item));

        post = Transformations.map(data, item -> item);
        // Chained from post, an identity mapping of data, so showMenu sees the same items one step
        // later and, when observed, activates post and through it data.
        showMenu =
                Transformations.map(post, PostDetailViewModel::hasPostActions);

        // The item is ignored: the flag is read from sharedDatabase again each time data emits, so
        // a changed setting shows only after a new item arrives.
        allowUserPostFeed = Transformations.map(data, item -> isAllowedPostFeed(sharedDatabase, item));
    }

    public static final Boolean getCanDelete(FeedItem post) {
        return  post.canDelete;
    }

    public static final Boolean getCanEdit(FeedItem post){
        return post.canEdit;
    }

    public static final Boolean hasPostActions(FeedItem post) {
            // True when the user may edit or delete, or does not own the post; e.g. an owner with
            // neither right gets false, while any non-owner gets true.
            final Boolean result = post.canEdit || post.canDelete || !post.isOwner;
          return result;
    }

    public static final Boolean isAllowedPostFeed(ThemeHelper sharedDatabase, FeedItem post) {
        return sharedDatabase.isAllowUserPostFeed();
    }

    public static final String getUserFullName(FeedItem userInfo) {
        return userInfo.userInfo.firstName + ' ' + userInfo.userInfo.lastName;
    }

    public static final String getDepartmentName(FeedItem userInfo) {
        // First department's name, or an empty string when the list is empty; departments itself
        // must be non-null.
        return !userInfo.userInfo.departments.isEmpty() ? userInfo.userInfo
                .departments.get(0).name : "";

    }

    public static final String getProfileImageUrl(FeedItem post) {
        // Concatenates the base URL and profileImg with no separator inserted between them.
        return Intrinsics.stringPlus(AppController.getInstance().getBaseUrl(), post.userInfo.profileImg);
    }

    public static final Integer getId(FeedItem post) {
        return post.id;
    }

    public static final SpannableString formatDescription(PostDetailViewModel vm, FeedItem post) {
        return vm.checkForTag((post.description));
    }

    public static final String formatCreatedDate(PostDetailViewModel vm, FeedItem post) {
       return vm.formatDate(post.created_on);
    }

    public static final String formatGifDescription(PostDetailViewModel vm, FeedItem post) {
        return vm.checkForGIF((post.description));
    }

    public static final Pair getImages(PostDetailViewModel vm, FeedItem post) {
        // Calls buildImageUrls twice on the same list, changing only the second flag, and returns
        // the two lists as first and second of the Pair.
        return new Pair<>(vm.buildImageUrls(post.images, false, false),
                vm.buildImageUrls(post.images, true, false));
    }

    public static final Pair getPostTypeAndPoll(FeedItem post) {
        // Packs post_type with pollInfo so an observer gets both in the same emission.
        return new Pair<>(post.post_type, post.pollInfo);
    }

    @Override
    public void onCreate() {

    }


}
