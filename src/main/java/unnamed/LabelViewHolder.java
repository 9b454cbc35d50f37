/*
 * List view holder that shows a text label whose string resource id comes from a
 * NetworkCountViewModel. injectDependencies builds the view model from the feed component's app
 * services, and observeViewModel subscribes to its countData. Each emitted value is resolved with
 * Context.getString and set on the label view.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;

public final class LabelViewHolder extends BaseViewHolder<Integer, NetworkCountViewModel> {
    public LabelViewHolder(ViewGroup viewGroup) {
        super(R.layout.item_view_label, viewGroup);
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
    }

    /**
     * Static so the observer lambda can call it with the holder. num must be a valid string
     * resource id, because getString throws for an unknown one.
     */
    public static final void setLabelText(LabelViewHolder labelViewHolder, Integer num) {
        Intrinsics.checkNotNullParameter(labelViewHolder, "this$0");
        TextView label = (AppCompatTextView) labelViewHolder.itemView.findViewById(ViewIds.tvLbl);
        Context context = labelViewHolder.itemView.getContext();
        // A null emission stops here with a null-check error rather than failing later at
        // intValue.
        Intrinsics.checkNotNullExpressionValue(num, "it");
        label.setText(context.getString(num.intValue()));
    }

    @Override // unnamed.BaseViewHolder
    public void injectDependencies(ViewHolderComponent viewHolderComponent) {
        Intrinsics.checkNotNullParameter(viewHolderComponent, "viewHolderComponent");
        // The cast assumes a FeedViewHolderComponent; any other component type throws
        // ClassCastException.
        FeedViewHolderComponent feedViewHolderComponent = (FeedViewHolderComponent) viewHolderComponent;
        CompositeDisposable compositeDisposable = feedViewHolderComponent.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider = feedViewHolderComponent.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = feedViewHolderComponent.appComponent.networkHelper();
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
        // Each call builds a new view model from the three checked services.
        viewModel = new NetworkCountViewModel(compositeDisposable, schedulerProvider, networkHelper);
    }

    @Override // unnamed.BaseViewHolder
    public void observeViewModel() {
        getViewModel().countData.observe(this, num -> setLabelText(this, num));
    }

    @Override // unnamed.BaseViewHolder
    public void bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
