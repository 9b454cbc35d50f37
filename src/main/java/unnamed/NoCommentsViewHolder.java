/*
 * Feed row inflated from item_no_comments whose button takes the theme colour and, when clicked,
 * pushes a fixed FeedOptionEvent into the shared subject. injectDependencies must run first to
 * build the VoidUseCase view model from the app component. bindView then colours the button and
 * wires its click listener.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public final class NoCommentsViewHolder extends BaseViewHolder<Void, VoidUseCase> {
    public final PublishSubject<FeedOptionEvent> feedOptionSubject;

    public NoCommentsViewHolder(ViewGroup parent, PublishSubject<FeedOptionEvent> feedOptionSubject) {
        super(R.layout.item_no_comments, parent);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(feedOptionSubject, "feedOptionSubject");
        this.feedOptionSubject = feedOptionSubject;
    }

    @Override
    public void injectDependencies(ViewHolderComponent viewHolderComponent) {
        Intrinsics.checkNotNullParameter(viewHolderComponent, "viewHolderComponent");
        // The component must be a FeedViewHolderComponent; any other type makes this cast throw.
        FeedViewHolderComponent feedViewHolderComponent = (FeedViewHolderComponent) viewHolderComponent;
        CompositeDisposable disposableBag = feedViewHolderComponent.appComponent.compositeDisposable();
        // Each checkNotNull throws if the app component returns null for that dependency, so the
        // view model is never built with a null.
        Intrinsics.checkNotNull(disposableBag, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider = feedViewHolderComponent.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelperService = feedViewHolderComponent.appComponent.networkHelper();
        Intrinsics.checkNotNull(networkHelperService, "Cannot return null from a non-@Nullable component method");
        viewModel = new VoidUseCase(disposableBag, schedulerProvider, networkHelperService);
    }

    @Override
    public void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppCompatButton button = (AppCompatButton) itemView.findViewById(R.id.btnComment);
        // The theme colour string must be a form Color.parseColor accepts, such as #RRGGBB, or
        // this throws IllegalArgumentException. The button is found through itemView, not through
        // the view argument.
        button.setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(itemView.getContext()).getThemeColor()));
        ((AppCompatButton) this.itemView.findViewById(R.id.btnComment)).setOnClickListener(clicked -> onCommentClicked(this, clicked));
    }

    /**
     * Static, so the lambda passes the holder in explicitly. Each click emits a new event
     * instance, which only the subject's current subscribers receive.
     */
    public static final void onCommentClicked(NoCommentsViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        viewHolder.feedOptionSubject.onNext(new FeedOptionEvent(6, -1, -1, false));
    }
}
