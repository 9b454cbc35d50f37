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

        // The results of the id, canEdit and canDelete calls are not stored in fields.
        Transformations.map(i, PostDetailViewModel::getId);

        userName = Transformations.map(i, PostDetailViewModel::getUserFullName);

        departmentName = Transformations.map(i, PostDetailViewModel::getDepartmentName);

        profileImage = Transformations.map(i, PostDetailViewModel::getProfileImageUrl);

        title = Transformations.map(i, mj3.a);

        description =
                Transformations.map(i, item -> formatDescription(this, item));
        createdDate =
                Transformations.map(i, item -> formatCreatedDate(this, item));

        // photos first, then videos
        images =
                Transformations.map(i, item -> getImages(this, item));

        Transformations.map(i, PostDetailViewModel::getCanEdit);
        Transformations.map(i, PostDetailViewModel::getCanDelete);

        postTypeAndPoll = Transformations.map(i, PostDetailViewModel::getPostTypeAndPoll);

        updateStatus = new MutableLiveData<>();

        // Reads the same post.description as description, but passes it through i instead of j.
        gifDescription = Transformations.map(i, item -> formatGifDescription(this, item));

        post = Transformations.map(i, pj3.a);
        // Derived from post rather than i, so it follows whatever post emits.
        showMenu =
                Transformations.map(post, PostDetailViewModel::hasPostActions);

        allowUserPostFeed = Transformations.map(i, item -> isAllowedPostFeed(sharedDatabase, item));
    }

    public static final Boolean getCanDelete(FeedItem post) {
        return  post.canDelete;
    }

    public static final Boolean getCanEdit(FeedItem post){
        return post.canEdit;
    }

    public static final Boolean hasPostActions(FeedItem post) {
            // True when the user may edit or delete, or is not the owner; an owner who can do
            // neither gets false.
            final Boolean result = post.canEdit || post.canDelete || !post.isOwner;
          return result;
    }

    public static final Boolean isAllowedPostFeed(ThemeHelper sharedDatabase, FeedItem post) {
        // The post is ignored; the answer comes only from sharedDatabase.v().
        return sharedDatabase.isAllowUserPostFeed();
    }

    public static final String getUserFullName(FeedItem userInfo) {
        // Joined with one space; a null name appears as the text "null".
        return userInfo.userInfo.firstName + ' ' + userInfo.userInfo.lastName;
    }

    public static final String getDepartmentName(FeedItem userInfo) {
        // Only the first department's name is shown; an empty list gives an empty string.
        return !userInfo.userInfo.departments.isEmpty() ? userInfo.userInfo
                .departments.get(0).name : "";

    }

    public static final String getProfileImageUrl(FeedItem post) {
        return Intrinsics.stringPlus(AppController.getInstance().getBaseUrl(), post.userInfo.profileImg);
    }

    public static final Integer getId(FeedItem post) {
        return post.id;
    }

    public static final SpannableString formatDescription(PostDetailViewModel vm, FeedItem post) {
        return vm.j((post.description));
    }

    public static final String formatCreatedDate(PostDetailViewModel vm, FeedItem post) {
       return vm.h(post.created_on);
    }

    public static final String formatGifDescription(PostDetailViewModel vm, FeedItem post) {
        return vm.i((post.description));
    }

    public static final Pair getImages(PostDetailViewModel vm, FeedItem post) {
        // Both halves come from post.images; only the second argument to e differs, false then
        // true.
        return new Pair<>(vm.e(post.images, false, false),
                vm.e(post.images, true, false));
    }

    public static final Pair getPostTypeAndPoll(FeedItem post) {
        return new Pair<>(post.post_type, post.pollInfo);
    }

    @Override
    public void g() {

    }


}
