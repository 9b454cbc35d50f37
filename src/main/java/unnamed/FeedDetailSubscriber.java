/*
 * Handles one reactive load of a post together with its comments and writes the result into a
 * PostDetailViewModel2. On subscribe, the subscription joins the view model's composite
 * disposable. onNext builds the post, appends claps and comments to the view model's lists, and
 * publishes LiveData values for the post and its status. It then builds a flat list of rows for
 * the detail screen and publishes it. Every terminal path clears the loading flag, and errors are
 * handed to the view model.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.Observer;

public final class FeedDetailSubscriber implements Observer {
    public final PostDetailViewModel2 viewModel;

    public FeedDetailSubscriber(PostDetailViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // Registering the disposable here lets the view model's composite dispose of the request
        // along with its other subscriptions.
        viewModel.compositeDisposable.add(d);
    }

    @Override
    public void onNext(Object o) {
        FeedDetailModel feedModel = (FeedDetailModel) o;
        Intrinsics.checkNotNullParameter(feedModel, "feedModel");
        // Keeps the comments cursor so the view model can fetch the next page from where this
        // response ends.
        viewModel.nextCursor = feedModel.commentsResponse.next;
        // Null images become an empty list. The clap count is the size of appreciatedBy, not a
        // separate counter.
        FeedItem post = new FeedItem(
            feedModel.detailResponse.createdBy,
            feedModel.detailResponse.created_on,
            feedModel.detailResponse.description,
            feedModel.detailResponse.id,
            feedModel.detailResponse.images == null ? new ArrayList<>() :
            feedModel.detailResponse.images,
            feedModel.detailResponse.post_type,
            feedModel.detailResponse.title,
            feedModel.detailResponse.isOwner,
            feedModel.detailResponse.canEdit,
            feedModel.detailResponse.canDelete,
            feedModel.commentsResponse.count,
            feedModel.detailResponse.userInfo,
            feedModel.detailResponse.appreciatedBy.size(),
            feedModel.detailResponse.hasAppreciated,
            feedModel.detailResponse.pollInfo,
            feedModel.detailResponse.priority,
            feedModel.detailResponse.isAdmin
        );
        viewModel.setPost(post);
        // addAll appends rather than replaces, so repeated emissions add to whatever these lists
        // already hold.
        viewModel.clapsList.addAll(feedModel.detailResponse.appreciatedBy);
        viewModel.commentsList.addAll(feedModel.commentsResponse.results);
        viewModel.postResult.setValue(viewModel.getPost());
        viewModel.statusResult.setValue(new ObservedValue<>(Status.SUCCESS, null, null));
        final ArrayList<Appreciator> claps = feedModel.detailResponse.appreciatedBy;
        final List<CommentResponse> comments = feedModel.commentsResponse.results;
        FeedItem post2 = viewModel.getPost();
        int i = post2.id;
        int i2 = post2.clapCount;
        Integer commentsCount = post2.commentsCount;
        // A missing comments count becomes 0, so the state always holds a plain int.
        final FeedPostState postState = new FeedPostState(i, i2, 
                commentsCount == null ? 0 : commentsCount.intValue(), post2.hasClapped);
        // The first comment in the response, or null when there are none, is shared by the three
        // header rows.
        final CommentResponse lastComment = comments.isEmpty()?null:comments.get(0);
        // The rows are three post rows sharing the same post, state, claps and first comment, then
        // either a comments label with one row per comment or a single no-comments row. Two
        // comments give 3 + 1 + 2 = 6 rows, and none gives 4.
        ArrayList<FeedDetailItem> items = new ArrayList();
        items.add(new FeedDetailItem("feed_detail", post2, postState, claps, lastComment,
                0, 32));
        items.add(new FeedDetailItem("feed_claps_comments", post2, postState, claps, lastComment,
                0, 32));
        items.add(new FeedDetailItem("feed_claps", post2, postState, claps, lastComment,
                0, 32));
        if (!comments.isEmpty()) {
            items.add(new FeedDetailItem("feed_label_comments", null, null,
                    null, null, R.string.comments, 30));
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(comments, 10));
            for (CommentResponse comment : comments) {
                arrayList.add(
                    Boolean.valueOf(
                        items.add(
                            new FeedDetailItem("feed_comments", null, null,
                                    null, comment, 0, 46
                            )
                        )
                    )
                );
            }
        } else {
            items.add(new FeedDetailItem("no_comments_present", null, null,
                    null, null, 0, 62));
        }
        viewModel.loading.setValue(Boolean.FALSE);
        MutableLiveData<ObservedValue<List<FeedDetailItem>>> commentsResult = viewModel.commentsResult;
        // The published list is a separate copy of the rows built above.
        ArrayList arrayList3 = new ArrayList<>();
        arrayList3.addAll(items);
        commentsResult.setValue(new ObservedValue<List<FeedDetailItem>>(Status.SUCCESS, arrayList3, null));
        // Voting is switched on only for posts whose post_type is 2.
        viewModel.voting.setValue(feedModel.detailResponse.post_type == 2);
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        viewModel.loading.setValue(Boolean.FALSE);
        viewModel.statusResult.setValue(new ObservedValue<>(Status.ERROR, null, null));
        viewModel.handleError(e);
    }

    @Override
    public void onComplete() {
        viewModel.loading.setValue(Boolean.FALSE);
    }
}
