/*
 * Exposes one poll post of a feed list to its row view as LiveData, most of it derived from the
 * item held in `data` through Transformations.map and the static mappers below, so every derived
 * field refreshes together whenever a new item is set. emitPollVote turns the current item and row
 * position into a one-shot vote request for an outside observer to act on. The vote and clap
 * callbacks (onVoteSuccess, onVoteError, updateClap, handleError) take the instance as an explicit
 * argument. They write results back through updateItem, pollVoteInProgress and the message
 * holders, and a successful vote is forwarded to a PublishSubject.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import androidx.lifecycle.LiveData;

import crimson.fullerton.rewardz.R;

import java.util.Iterator;

import utils.AppController;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import androidx.lifecycle.MutableLiveData;
import kotlin.Pair;
import androidx.lifecycle.Transformations;
import kotlin.collections.CollectionsKt;

/**
 * Row view model for a poll post. Every exposed LiveData except the event holders is built in the
 * constructor by passing `data` or `post` through Transformations.map with one of the static mappers below.
 */
public final class FeedPollViewModel extends BaseViewModel<FeedItem> {
    public final PostRepository postListRepository;
    /**
     * Only isAllowUserPostFeed reads this, and only when data emits, so a change to the stored
     * setting alone does not update that LiveData.
     */
    public final ThemeHelper sharedDatabase;

    public final LiveData<String> title;

    public final LiveData<String> description;
    public final LiveData<String> createdOn;

    public final LiveData<PollInfo> pollInfo;
    public final LiveData<String> userName;

    public final LiveData<String> departmentName;

    public final LiveData<String> profileImage;

    public final LiveData<Integer> commentsCount;

    public final LiveData<Integer> clapCount;

    public final LiveData<Boolean> hasClapped;

    public final LiveData<Boolean> isPollActive;
    public final LiveData<Boolean> hasVotedOnPoll;
    public final MutableLiveData<FeedOptionsState> dialogEvent;

    public final MutableLiveData<Boolean> pollVoteInProgress;
    /**
     * Each value pairs the row position with the post id and is wrapped in Event so an observer
     * handles one tap once; emitPollVote is the only writer in this class.
     */
    public final MutableLiveData<Event<Pair<Integer, Integer>>> pollVoteRequest;

    public final LiveData<FeedItem> post;

    public final LiveData<Boolean> canReport;

    public final LiveData<Boolean> isAllowUserPostFeed;

    public final MutableLiveData<Event<Pair<Integer, Integer>>> pollVoteResult;

    public final LiveData<Boolean> priority;

    public final LiveData<Boolean> isAdmin;

    public FeedPollViewModel(SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable,
                             NetworkHelper networkHelper,
                             PostRepository postListRepository,
                             ThemeHelper sharedDatabase) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        this.postListRepository = postListRepository;
        this.sharedDatabase = sharedDatabase;
        LiveData titleData = Transformations.map(data, post -> post.title);
        // checkNotNullExpressionValue fails fast if Transformations.map returned null; every
        // mapping in this constructor repeats this guard.
        Intrinsics.checkNotNullExpressionValue(titleData, "map(data){ it.title }");
        this.title = titleData;
        LiveData descriptionData = Transformations.map(data, post -> post.description);
        Intrinsics.checkNotNullExpressionValue(descriptionData, "map(data){ it.description }");
        description = descriptionData;
        LiveData createdOnData =
                Transformations.map(data, post -> formatCreatedOn(FeedPollViewModel.this, post));
        Intrinsics.checkNotNullExpressionValue(createdOnData, "map(data){\n        chang\u2026rmat(it.created_on)\n    }");
        createdOn = createdOnData;
        LiveData pollInfoData = Transformations.map(data, post -> post.pollInfo);
        Intrinsics.checkNotNullExpressionValue(pollInfoData, "map(data){ it.pollInfo }");
        pollInfo = pollInfoData;
        LiveData userNameData = Transformations.map(data, FeedPollViewModel::getFullName);
        Intrinsics.checkNotNullExpressionValue(userNameData, "map(data){ \"${it.userInf\u2026{it.userInfo.lastName}\" }");
        userName = userNameData;
        LiveData departmentNameData = Transformations.map(data, FeedPollViewModel::getDepartmentName);
        Intrinsics.checkNotNullExpressionValue(departmentNameData, "map(data) { if(it.userIn\u2026rtments[0].name else \"\" }");
        departmentName = departmentNameData;
        LiveData profileImageData = Transformations.map(data, FeedPollViewModel::getProfileImageUrl);
        Intrinsics.checkNotNullExpressionValue(profileImageData, "map(data){ \"${AppControl\u2026t.userInfo.profileImg}\" }");
        profileImage = profileImageData;
        LiveData commentsCountData = Transformations.map(data, FeedPollViewModel::getCommentsCount);
        Intrinsics.checkNotNullExpressionValue(commentsCountData, "map(data){ (it.commentsCount) ?: 0 }");
        commentsCount = commentsCountData;
        LiveData canEditData = Transformations.map(data, FeedPollViewModel::canEdit);
        Intrinsics.checkNotNullExpressionValue(canEditData, "map(data){ it.canEdit }");
        LiveData canDeleteData = Transformations.map(data, FeedPollViewModel::canDelete);
        Intrinsics.checkNotNullExpressionValue(canDeleteData, "map(data){ it.canDelete }");
        LiveData clapCountData = Transformations.map(data, FeedPollViewModel::getClapCount);
        Intrinsics.checkNotNullExpressionValue(clapCountData, "map(data){ it.clapCount }");
        clapCount = clapCountData;
        LiveData hasClappedData = Transformations.map(data, FeedPollViewModel::hasClapped);
        Intrinsics.checkNotNullExpressionValue(hasClappedData, "map(data) { it.hasClapped }");
        hasClapped = hasClappedData;
        LiveData isPollActiveData = Transformations.map(data, FeedPollViewModel::isPollActive);
        Intrinsics.checkNotNullExpressionValue(isPollActiveData, "map(data) { it.pollInfo?.isPollActive ?: false }");
        isPollActive = isPollActiveData;
        LiveData hasVotedOnPollData =
                Transformations.map(data, arg ->
                        hasVotedOnPoll(FeedPollViewModel.this, arg));
        Intrinsics.checkNotNullExpressionValue(hasVotedOnPollData, "map(data) { checkUserPar\u2026answers ?: emptyList()) }");
        hasVotedOnPoll = hasVotedOnPollData;
        dialogEvent = new MutableLiveData<>();
        pollVoteInProgress = new MutableLiveData<>();
        pollVoteRequest = new MutableLiveData<>();
        // post is derived from data through FeedTypeAdapter.INSTANCE, and canReport below is
        // mapped from post rather than data, so it only updates once post has emitted.
        LiveData postData = Transformations.map(data, FeedTypeAdapter.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(postData, "map(data){ it }");
        post = postData;
        LiveData canReportData =
                Transformations.map(post, FeedPollViewModel::hasActions);
        Intrinsics.checkNotNullExpressionValue(canReportData, "map(post){\n             \u2026!it.isOwner\n            }");
        canReport = canReportData;
        LiveData isAllowUserPostFeedData =
                Transformations.map(data, arg -> isAllowUserPostFeed(FeedPollViewModel.this, arg));
        Intrinsics.checkNotNullExpressionValue(isAllowUserPostFeedData, "map(data){ sharedDatabase.isAllowUserPostFeed }");
        isAllowUserPostFeed = isAllowUserPostFeedData;
        pollVoteResult = new MutableLiveData<>();
        LiveData priorityData = Transformations.map(data, FeedPollViewModel::getPriority);
        Intrinsics.checkNotNullExpressionValue(priorityData, "map(data) { it.priority }");
        priority = priorityData;
        LiveData isAdminData = Transformations.map(data, FeedPollViewModel::isAdmin);
        Intrinsics.checkNotNullExpressionValue(isAdminData, "map(data) { it.isAdmin }");
        isAdmin = isAdminData;
    }


    public static final Integer getClapCount(FeedItem $this$map) {
        return $this$map.clapCount;
    }

    public static final Integer getCommentsCount(FeedItem post) {
        Integer count = post.commentsCount;
        // A missing count shows as 0, so observers of commentsCount get a number rather than null.
        return count != null ? count : 0;
    }

    public static final Boolean getPriority(FeedItem $this$map) {
        return $this$map.priority;
    }

    public static final Boolean isAdmin(FeedItem $this$map) {
        return $this$map.isAdmin;
    }


    // Actions are available when the post can be edited or deleted, or belongs to someone else.
    public static final Boolean hasActions(FeedItem $this$map) {
        // Example: an owner with canEdit and canDelete both false gets false; any non-owner gets
        // true whatever the two flags say.
        return $this$map.canEdit || $this$map.canDelete || !$this$map.isOwner;
    }

    public static final Boolean isPollActive(FeedItem $this$map) {
        PollInfo pollInfo = $this$map.pollInfo;
        // A post without pollInfo is treated as an inactive poll.
        return pollInfo != null ? pollInfo.isPollActive : false;
    }

    // True when any answer of the poll has been voted for by the user.
    public static final Boolean hasVotedOnPoll(FeedPollViewModel this$0, FeedItem it) {
        PollInfo pollInfo = it.pollInfo;
        Iterable answers = pollInfo != null ? pollInfo.answers : null;
        if (answers == null) {
            answers = CollectionsKt.emptyList();
        }

        Iterator iterator = answers.iterator();

        boolean hasVoted;
        while (true) {
            if (iterator.hasNext()) {
                PollAnswer answer = (PollAnswer) iterator.next();
                if (!answer.hasVoted) {
                    continue;
                }

                hasVoted = true;
                break;
            }

            // Reached only when the iterator is exhausted without finding a voted answer.
            hasVoted = false;
            break;
        }

        return hasVoted;
    }

    public static final Boolean hasClapped(FeedItem $this$map) {
        return $this$map.hasClapped;
    }

    public static final Boolean canEdit(FeedItem $this$map) {
        return $this$map.canEdit;
    }

    public static final Boolean canDelete(FeedItem $this$map) {
        return $this$map.canDelete;
    }

    public static final String getProfileImageUrl(FeedItem $this$map) {
        // Base URL and image path are joined as is, with no separator added; a null profileImg
        // ends the URL in "null", and a null userInfo throws.
        return AppController.getInstance().getBaseUrl() + $this$map.userInfo.profileImg;
    }

    public static final String getDepartmentName(FeedItem $this$map) {
        // Only the first department is shown; an empty list gives "" instead of throwing on
        // get(0).
        String departmentName = !$this$map.userInfo.departments.isEmpty() ? $this$map.userInfo.departments.get(0).name : "";
        return departmentName;
    }

    public static final String getFullName(FeedItem $this$map) {
        // Null name parts are printed as "null", e.g. firstName "Ann" and a null lastName give
        // "Ann null".
        return $this$map.userInfo.firstName + " " + $this$map.userInfo.lastName;
    }

    public static final Boolean isAllowUserPostFeed(FeedPollViewModel this$0, FeedItem it) {
        // The item argument is ignored; the mapping just re-reads the stored flag each time data
        // emits.
        return this$0.sharedDatabase.isAllowUserPostFeed();
    }

    public final void emitPollVote() {
        // Emits nothing unless an item is set, a position is known and the item has pollInfo; the
        // request holds (position, post id), e.g. row 3 showing post 42 gives Pair(3, 42).
        FeedItem currentPost = data.getValue();
        if (currentPost != null) {
            Integer currentPosition = position.getValue();
            if (currentPosition != null && currentPost.pollInfo != null) {
                pollVoteRequest.setValue(new Event<>(
                        new Pair<>(currentPosition, currentPost.id))
                );
            }
        }

    }

    public static final String formatCreatedOn(FeedPollViewModel this$0, FeedItem it) {
        return this$0.formatDate(it.created_on);
    }

    public static final void updateClap(FeedItem $post,
                                        FeedPollViewModel this$0,
                                        Integer $position, ClapResponse clapResponse) {
        // Mutates the existing item in place with the server's counts before updateItem, so the
        // item passed for the given position already carries the new clap state.
        $post.clapCount = clapResponse.appreciationCount;
        $post.hasClapped = clapResponse.hasAppreciated;
        this$0.updateItem($post, $position);
    }

    public static final void handleError(FeedPollViewModel this$0, Throwable e) {
        // getLocalizedMessage can be null, in which case the error is posted with no text.
        this$0.messageString.setValue(new ObservedValue<>(Status.ERROR, e.getLocalizedMessage(),
                null));
    }

    public static final void onVoteSuccess(FeedPollViewModel this$0,
                                           int $pollUid,
                                           PublishSubject $pollVoteCastSubject,
                                           int $position, FeedItem post) {
        // The progress flag is cleared before anything else, so the row stops showing progress
        // even if the ids below do not match.
        this$0.pollVoteInProgress.setValue(false);
        this$0.messageStringId.setValue(new ObservedValue<>(Status.SUCCESS, R.string.successful_vote_on_poll,
                null));
        // The subject gets (position, post) only when the returned post has the voted poll's id;
        // e.g. pollUid 42 and post.id 42 emits, while a post with id 7 does not, though the
        // success message is still shown.
        if (post.id == $pollUid) {
            $pollVoteCastSubject.onNext(new Pair<>($position, post));
        }
    }

    /**
     * Posts the error text, then clears pollVoteInProgress, so both vote outcomes leave the flag
     * false.
     */
    public static final void onVoteError(FeedPollViewModel this$0, Throwable e) {
        this$0.messageString.setValue(new ObservedValue<>(Status.ERROR, e.getLocalizedMessage(),
                null));
        this$0.pollVoteInProgress.setValue(false);
    }

    @Override
    public void onCleared() {
    }
}
