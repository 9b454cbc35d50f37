/*
 * Binds one comment row in a list. A comment view model, built from app-level dependencies,
 * exposes LiveData fields, and each observer writes one value into one child view of itemView. The
 * like state tints the like icon, and the like count becomes a pluralized label that is hidden at
 * zero. Tapping the icon publishes an option triple on a subject shared with whoever created the
 * holder, so the holder only reports the tap and handles nothing itself. Both observeViewModel and
 * the click handler read the view model, so injectDependencies must have set it first.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Triple;

public final class CommentViewHolder extends BaseViewHolder<CommentResponse, CommentViewModel> {

    /**
     * Supplied by the creator and only written to here; it carries (option code, comment id,
     * adapter position) triples for whoever subscribes.
     */
    public final PublishSubject<Triple<Integer, Integer, Integer>> commentOptionSubject;

    public CommentViewHolder(ViewGroup parent, PublishSubject<Triple<Integer, Integer, Integer>> commentOptionSubject) {
        super(R.layout.item_comments, parent);
        Intrinsics.checkNotNullParameter(commentOptionSubject, "commentOptionSubject");
        this.commentOptionSubject = commentOptionSubject;
    }

    /**
     * Glide loads the URL as a bitmap and shows the default profile picture until the load
     * finishes.
     */
    public static final void bindProfilePic(CommentViewHolder commentHolder, String it) {
        RequestBuilder requestBuilder = Glide.with(commentHolder.itemView.getContext()).asBitmap();
        ((RequestBuilder)requestBuilder.load(it).placeholder(R.drawable.defaultprofilepic)).into((AppCompatImageView)commentHolder.itemView.findViewById(ViewIds.ivProfilePic));
    }

    public static final void bindUsername(CommentViewHolder commentHolder, String it) {
        AppCompatTextView textView = (AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvUsername);
        textView.setText((CharSequence)it);
    }

    public static final void bindDepartment(CommentViewHolder commentHolder, String it) {
        AppCompatTextView textView = (AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvUserDepartment);
        textView.setText((CharSequence)it);
    }

    public static final void bindDate(CommentViewHolder commentHolder, String it) {
        AppCompatTextView textView = (AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvCommentDate);
        textView.setText((CharSequence)it);
    }

    public static final void bindComment(CommentViewHolder commentHolder, SpannableString it) {
        AppCompatTextView textView = (AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvComment);
        textView.setText((CharSequence)it);
    }

    /**
     * A true value tints the icon with the theme colour string parsed by Color.parseColor. A false
     * value clears the filter, so a tint left from an earlier true value does not stay on the
     * icon.
     */
    public static final void bindLikeState(CommentViewHolder commentHolder, Boolean it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it) {
            AppCompatImageView likeView = (AppCompatImageView)commentHolder.itemView.findViewById(ViewIds.ivLikeComment);
            likeView.setColorFilter(Color.parseColor(ThemeHelper.getInstance(commentHolder.itemView.getContext()).getThemeColor()));
        } else {
            ((AppCompatImageView)commentHolder.itemView.findViewById(ViewIds.ivLikeComment)).clearColorFilter();
        }

    }

    /**
     * For example, 3 makes the label visible and sets the plural form chosen for quantity 3, with
     * 3 as the format argument. Zero or a negative count hides the label with GONE, so it takes up
     * no space.
     */
    public static final void bindLikeCount(CommentViewHolder commentHolder, Integer it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it > 0) {
            ((AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvNoOfLikes)).setVisibility(View.VISIBLE);
            AppCompatTextView likesView = (AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvNoOfLikes);
            Resources resources = ((AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvNoOfLikes)).getContext().getResources();
            String likesText = resources.getQuantityString(R.plurals.likes, it.intValue(), it);
            likesView.setText((CharSequence)likesText);
        } else {
            ((AppCompatTextView)commentHolder.itemView.findViewById(ViewIds.tvNoOfLikes)).setVisibility(View.GONE);
        }

    }

    /**
     * The tap is dropped without an error if either the comment data or its position has not been
     * posted yet.
     */
    public static final void onLikeClicked(CommentViewHolder commentHolder, View it) {
        CommentViewModel viewModel = commentHolder.getViewModel();
        PublishSubject<Triple<Integer, Integer, Integer>> subject = commentHolder.commentOptionSubject;
        CommentResponse comment = viewModel.data.getValue();
        if (comment != null) {
            Integer position = viewModel.position.getValue();
            if (position != null) {
                // 6 is the option code sent for a like on this comment.
                subject.onNext(new Triple<>(6, comment.id, position));
            }
        }
    }

    @Override
    public void injectDependencies(ViewHolderComponent viewHolderComponent) {
        Intrinsics.checkNotNullParameter(viewHolderComponent, "viewHolderComponent");
        // Throws ClassCastException if the holder is given any component other than a
        // FeedViewHolderComponent.
        FeedViewHolderComponent feedViewComponent = (FeedViewHolderComponent)viewHolderComponent;
        CompositeDisposable disposables = feedViewComponent.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider = feedViewComponent.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = feedViewComponent.appComponent.networkHelper();
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
        // Each new holder gets its own CommentViewModel. The three checks above make a missing
        // dependency fail here rather than inside the view model.
        this.setViewModel(new CommentViewModel(disposables, schedulerProvider, networkHelper));
    }

    /**
     * The holder itself is passed as the LifecycleOwner, so these observers stay active only while
     * the holder's lifecycle allows it.
     */
    @Override
    public void observeViewModel() {
        this.getViewModel().profileImgUrl.observe(this, ((Observer<String>)(it) -> {
            this.bindProfilePic(this, it);
        }));
        this.getViewModel().fullName.observe(this, ((Observer<String>)(it) -> {
            this.bindUsername(this, it);
        }));
        this.getViewModel().departmentName.observe(this, ((Observer<String>)(it) -> {
            this.bindDepartment(this, it);
        }));
        this.getViewModel().createdDate.observe(this, ((Observer<String>)(it) -> {
            this.bindDate(this, it);
        }));
        this.getViewModel().formattedContent.observe(this, ((Observer<SpannableString>)(it) -> {
            this.bindComment(this, it);
        }));
        this.getViewModel().hasLiked.observe(this, ((Observer<Boolean>)(it) -> {
            this.bindLikeState(this, it);
        }));
        this.getViewModel().likeCount.observe(this, ((Observer<Integer>)(it) -> {
            this.bindLikeCount(this, it);
        }));

    }

    @Override
    public void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((AppCompatImageView)itemView.findViewById(ViewIds.ivLikeComment)).setOnClickListener((clickedView) -> {
            // The listener is set on the like icon found through itemView; the view parameter is
            // only null-checked.
            this.onLikeClicked(this, clickedView);
        });
    }
}
