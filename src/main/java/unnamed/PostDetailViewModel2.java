/*
 * Holds the state of one feed post's detail screen: the post, its loaded comments and the users
 * who clapped it. Each outcome is published through a MutableLiveData field for the UI, wrapped in
 * ObservedValue with a Status. The static methods take the view model as this$0 and act as success
 * and error callbacks for Rx requests. Each callback updates the shared post, clapsList,
 * commentsList or nextCursor before emitting. setPost must run before any callback that reads the
 * post, because getPost throws while it is unset. Most callbacks also clear loading, and most
 * errors go through handleError.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RestService;

import utils.AppController;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;

public final class PostDetailViewModel2 extends BaseViewModel2 {

    public final PostRepository postListRepository;

    /**
     * Both lists are stored as given, not copied, so the caller and this view model see the same
     * contents.
     */
    public PostDetailViewModel2(
            SchedulerProvider schedulerProvider,
            CompositeDisposable compositeDisposable,
            NetworkHelper networkHelper,
            PostRepository postListRepository,
            ArrayList<Appreciator> allClapsList,
            ArrayList<CommentResponse> allCommentsList) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        Intrinsics.checkNotNullParameter(postListRepository, "postListRepository");
        Intrinsics.checkNotNullParameter(allClapsList, "allClapsList");
        Intrinsics.checkNotNullParameter(allCommentsList, "allCommentsList");
        this.postListRepository = postListRepository;
        clapsList = allClapsList;
        commentsList = allCommentsList;
    }

    /**
     * Throws UninitializedPropertyAccessException until setPost has been called; the throw null
     * after it is never reached.
     */
    public final FeedItem getPost() {
        FeedItem post = this.post;
        if (post != null) {
            return post;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("post");
            throw null;
        }
    }

    public final void setPost(FeedItem post) {
        Intrinsics.checkNotNullParameter(post, "<set-?>");
        this.post = post;
    }

    /**
     * Claps and newly added comments are inserted at index 0, while loaded comment pages are
     * appended at the end.
     */
    public final ArrayList<Appreciator> clapsList;
    public final ArrayList<CommentResponse> commentsList;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<List<FeedDetailItem>>> commentsResult = new MutableLiveData<>();
    /**
     * Carries the post's updated counts together with the rows to show after a comment is added.
     */
    public final MutableLiveData<ObservedValue<Pair<FeedPostState, List<FeedDetailItem>>>> feedResult = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<Pair<FeedPostState, List<Appreciator>>>> clapsResult = new MutableLiveData<>();
    public final MutableLiveData<FeedItem> postResult = new MutableLiveData<>();
    /**
     * Carries the rows for one loaded page of comments only, not the whole list.
     */
    public final MutableLiveData<ObservedValue<List<FeedDetailItem>>> commentItemsResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> commentAdded = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<Pair<Integer, CommentResponse>>> commentLikeResult = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<FeedItem>> pollResult = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<Status>> statusResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> voting = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleted = new MutableLiveData<>();
    public final MutableLiveData<ObservedValue<List<FeedUserSearchModel>>> searchResult = new MutableLiveData<>();
    public FeedItem post;
    /**
     * Replaced by each loaded page's next value and never read here.
     */
    public String nextCursor = "";

    /**
     * Pairs a post detail and a comments response into one FeedDetailModel; both must be non-null.
     */
    public static final FeedDetailModel zipPostAndComments(FeedDetailResponse detail, CommentsResponse comments) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(comments, "comments");
        return new FeedDetailModel(detail, comments);
    }

    public static final void onPostError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handleError(it);
    }

    /**
     * The success message goes through errorResIdLiveData with Status.SUCCESS, then deleted
     * becomes true so observers can leave the removed post.
     */
    public static final void onPostDeleted(PostDetailViewModel2 this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.errorResIdLiveData.setValue(new ObservedValue<>(Status.SUCCESS, R.string.feed_deleted, null));
        this$0.deleted.setValue(true);
    }

    public static final void onDeleteError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.handleError(it);
        // Set after the error is reported, so observers see the message before the failed state.
        this$0.deleted.setValue(false);
    }

    /**
     * Appends the page to commentsList and emits rows for the new page only, each of type
     * feed_comments. For example, a page of 3 comments after 10 loaded leaves commentsList at 13
     * and emits 3 rows.
     */
    public static final void onCommentsLoaded(PostDetailViewModel2 this$0, CommentsResponse pc) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        // Overwritten with the page's next value even when it is null.
        this$0.nextCursor = pc.next;
        this$0.commentsList.addAll(pc.results);
        Iterable<CommentResponse> results = pc.results;
        ArrayList<FeedDetailItem> finalItemList = new ArrayList<>();

        for (CommentResponse it : results) {
            FeedDetailItem item = new FeedDetailItem("feed_comments", null, null, null, it, 0, 46);
            finalItemList.add(item);
        }

        this$0.loading.setValue(false);
        this$0.commentItemsResult.setValue(new ObservedValue<>(Status.SUCCESS, finalItemList, null));
    }

    public static final void onCommentsError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.handleError(it);
    }

    /**
     * If the response says the user has appreciated, the user is put first in clapsList; otherwise
     * the list element equal to a new Appreciator for that user is removed.
     */
    public static final void onClapResult(PostDetailViewModel2 this$0, ClapResponse mc) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (mc.hasAppreciated) {
            this$0.clapsList.add(0, new Appreciator(mc.userInfo));
        } else {
            this$0.clapsList.remove(new Appreciator(mc.userInfo));
        }

        // Copies the post with the response's appreciation count and appreciated flag.
        this$0.setPost(FeedItem.copy$default(this$0.getPost(),
                0,
                null,
                null,
                0,
                null,
                0,
                null,
                false,
                false,
                false,
                null,
                null,
                mc.appreciationCount,
                mc.hasAppreciated,
                null, false, false,
                118783));
        // A null comment count on the post is reported as 0.
        FeedPostState fp = new FeedPostState(this$0.getPost().id,
                this$0.getPost().clapCount,
                this$0.getPost().commentsCount != null ? this$0.getPost().commentsCount : 0,
                this$0.getPost().hasClapped);
        // The updated post is published before the claps pair.
        this$0.postResult.setValue(this$0.getPost());
        this$0.clapsResult.setValue(new ObservedValue<>(Status.SUCCESS, new Pair<>(fp, this$0.clapsList), null));
    }

    public static final void onClapError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handleError(it);
    }

    /**
     * Finds the comment by commentId; position is only passed through in the result pair. With
     * loaded ids [5, 9, 12] and commentId 9, the index is 1. With an id that is not loaded,
     * nothing is emitted, not even the message.
     */
    public static final void onCommentLiked(PostDetailViewModel2 this$0, int position, int commentId, LikeResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Index of the liked comment in the loaded list, or -1 if it is not there
        Iterator<CommentResponse> iterator = this$0.commentsList.iterator();
        int commentIndex = 0;
        while (true) {
            if (!iterator.hasNext()) {
                commentIndex = -1;
                break;
            }
            if (iterator.next().id == commentId) {
                break;
            }
            commentIndex++;
        }

        if (commentIndex > -1) {
            CommentResponse oc = this$0.commentsList.get(commentIndex);
            Intrinsics.checkNotNullExpressionValue(oc, "allCommentsList[commentIndex]");
            // Changes the stored object in place, so the set call puts back the same instance.
            oc.hasLiked = response.liked;
            oc.likeCount = response.count;
            this$0.commentsList.set(commentIndex, oc);
            // The server's message is shown through errorMessageLiveData with a SUCCESS status.
            this$0.errorMessageLiveData.setValue(new ObservedValue<>(Status.SUCCESS, response.message, null));
            this$0.commentLikeResult.setValue(new ObservedValue<>(Status.SUCCESS, new Pair<>(position, oc), null));
        }
    }

    public static final void onLikeError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handleError(it);
    }

    /**
     * The returned string is ignored; a fixed success resource is shown.
     */
    public static final void onReportSuccess(PostDetailViewModel2 this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.errorResIdLiveData.setValue(new ObservedValue<>(Status.SUCCESS, R.string.feed_report_success, null));
    }

    public static final void onReportError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.handleError(it);
    }

    /**
     * Puts the new comment at the front of commentsList. The post is then copied with the
     * response's count as its comment count.
     */
    public static final void onCommentAdded(PostDetailViewModel2 this$0, CommentResponse oc) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.commentsList.add(0, oc);
        this$0.setPost(FeedItem.copy$default(this$0.getPost(),
                0,
                null,
                null,
                0,
                null,
                0,
                null,
                false,
                false,
                false,
                oc.count, null,
                0,
                false,
                null, false, false,
                130047));
        this$0.postResult.setValue(this$0.getPost());
        Integer commentsCount = this$0.getPost().commentsCount;
        // Throws if the response carried no count.
        Intrinsics.checkNotNull(commentsCount);
        FeedPostState fp = new FeedPostState(this$0.getPost().id,
                this$0.getPost().clapCount,
                commentsCount,
                this$0.getPost().hasClapped);
        List<CommentResponse> comments = this$0.commentsList;
        List<FeedDetailItem> detailItemList = new ArrayList<>();
        // When the new comment is the only one, a feed_label_comments heading row using
        // R.string.comments goes before it. A list of size 1 emits [heading, comment]; a list of
        // size 4 emits [comment].
        if (comments.size() == 1) {
            FeedDetailItem labelItem = new FeedDetailItem("feed_label_comments", null,
                    null,
                    null,
                    null,
                    R.string.comments,
                    30);
            detailItemList.add(labelItem);
        }
        // Index 0 holds the comment just inserted above.
        CommentResponse comment = comments.get(0);
        FeedDetailItem commentItem = new FeedDetailItem("feed_comments", null, null, null, comment, 0, 46);
        detailItemList.add(commentItem);
        this$0.loading.setValue(false);
        this$0.commentAdded.setValue(true);
        this$0.feedResult.setValue(new ObservedValue<>(Status.SUCCESS, new Pair<>(fp, detailItemList), null));
    }

    public static final void onCommentError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loading.setValue(false);
        this$0.handleError(it);
        // commentAdded is set to true here as in the success path.
        this$0.commentAdded.setValue(true);
    }

    /**
     * Copies the post taking only the response's pollInfo, then shows a vote success message. It
     * then publishes the post on both postResult and pollResult.
     */
    public static final void onPollVoted(PostDetailViewModel2 this$0, FeedItem it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setPost(FeedItem.copy$default(this$0.getPost(), 0, null, null, 0,
                null,
                0,
                null,
                false,
                false,
                false,
                null,
                null,
                0,
                false, it.pollInfo, false, false,
                114687));
        this$0.loading.setValue(false);
        this$0.errorResIdLiveData.setValue(new ObservedValue<>(Status.SUCCESS, R.string.successful_vote_on_poll, null));
        this$0.postResult.setValue(this$0.getPost());
        this$0.pollResult.setValue(new ObservedValue<>(Status.SUCCESS, this$0.getPost(), null));
    }

    public static final void onPollError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Shows the exception's localized message directly with ERROR status rather than going
        // through handleError.
        this$0.errorMessageLiveData.setValue(new ObservedValue<>(Status.ERROR, it.getLocalizedMessage(), null));
        this$0.loading.setValue(false);
    }

    /**
     * Turns a query into the user search Observable from the RestService instance built with
     * AppController.
     */
    public static final ObservableSource<List<FeedUser>> searchUsers(PostDetailViewModel2 this$0, String query) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(query, "query");
        Observable<List<FeedUser>> users = RestService.getInstance(AppController.getInstance()).searchUsers(query);
        Intrinsics.checkNotNullExpressionValue(users, "getInstance(AppControlle\u2026nce()).searchUsers(query)");
        return users;
    }

    // Reports the failed search and yields no users
    public static final List onSearchError(PostDetailViewModel2 this$0, Throwable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // The ERROR result carries no data, so observers receive a null list.
        this$0.searchResult.setValue(new ObservedValue<>(Status.ERROR, null, null));
        return null;
    }

    /**
     * Nothing is loaded up front; data arrives through the static callbacks.
     */
    @Override
    public void loadData() {

    }

    /**
     * A null list yields a SUCCESS result with an empty list, not an error. Each user becomes a
     * search model: missing first or last names become empty, the picture URL is the base URL
     * followed by profilePicUrl, and the department is the first one's name or empty. The two
     * trailing -1 values are passed as given.
     */
    public static final void handleUserSearchResult(PostDetailViewModel2 this$0, List<FeedUser> list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ArrayList<FeedUserSearchModel> searchResults = new ArrayList<>();
        if (list != null) {
            // Capacity comes from the list size, or 10 when the size can't be read.
            ArrayList<FeedUserSearchModel> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));

            for (FeedUser it : list) {
                FeedUserSearchModel feedUserSearchModel = new FeedUserSearchModel(it.pk,
                        it.firstName != null ? it.firstName : "",
                        it.lastName != null ? it.lastName : "",
                        Intrinsics.stringPlus(AppController.getInstance().getBaseUrl(),
                                it.profilePicUrl),
                        it.departments.isEmpty() ? "" : it.departments.get(0).name,
                        -1,
                        -1);
                mapped.add(feedUserSearchModel);
            }

            searchResults.addAll(mapped);
        }

        this$0.searchResult.setValue(new ObservedValue<>(Status.SUCCESS, searchResults, null));
    }

    /**
     * Reports through handleError and leaves searchResult unchanged, unlike onSearchError.
     */
    public static final void handleSearchError(PostDetailViewModel2 this$0, Throwable throwable) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.handleError(throwable);
    }
}
