/*
 * Binds one nomination row of a review list to a NominationViewModel built from app-level
 * scheduler, disposable and network dependencies. Observers push the title, status, nominator,
 * icon and formatted creation date from the view model's LiveData into the item views. A click on
 * the row posts a one-shot event, and observing that event opens ForMyReviewDetailsActivity with
 * the nomination's id, title and a type tag. The click handler and observers all read the view
 * model that injectDependencies assigns.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import crimson.fullerton.rewardz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class MyReviewViewHolder extends BaseViewHolder<Nomination, NominationViewModel> {

    public MyReviewViewHolder(ViewGroup parent) {
        super(R.layout.my_review_item_ideas_layout, parent);
    }

    @Override
    public void injectDependencies(ViewHolderComponent viewHolderComponent) {
        // The cast expects a FeedViewHolderComponent, and any other component type throws
        // ClassCastException here.
        FeedViewHolderComponent component = (FeedViewHolderComponent) viewHolderComponent;
        SchedulerProvider schedulerProvider = component.appComponent.schedulerProvider();
        // Each dependency is checked for null so that a missing binding fails here with this
        // message, before the view model is built.
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = component.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = component.appComponent.networkHelper();
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
        viewModel = new NominationViewModel(
                schedulerProvider,
                disposables,
                networkHelper
        );

    }


    @Override
    public void bindView(View view) {
        ((ConstraintLayout) (itemView.findViewById(ViewIds.constraintLayoutReview)))
                .setOnClickListener(v -> {
                    NominationViewModel viewModel = getViewModel();

                    Nomination nomination = viewModel.data.getValue();
                    Integer position = viewModel.position.getValue();
                    // The event fires only when both the nomination and its position are set; the
                    // position is checked but not carried, and the fixed tag "my_review" travels
                    // with the title and id.
                    if (nomination != null && position != null) {
                                getViewModel().nominationEvent.setValue(new Event<>(new Triple<>(nomination.nomination_title,
                                        nomination.id, "my_review")));
                    }
                });
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        getViewModel().nominationEvent.observe(this, it -> {

            Triple<String, Integer, String> triple = it.getContentIfNotHandled();
            // A null result from getContentIfNotHandled skips the launch entirely.
            if (triple != null) {
                Context context = this.itemView.getContext();

                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

                String title = triple.getFirst();

                int id = triple.getSecond();
                String type = triple.getThird();

                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(title, "title");
                Intrinsics.checkNotNullParameter(type, "type");

                // The extra keys "ideasID", "my_type" and "title" are what the launched activity
                // is sent, so renaming one changes what it receives.
                Intent intent = new Intent(context, ForMyReviewDetailsActivity.class);

                intent.putExtra("ideasID", id);
                intent.putExtra("my_type", type);
                intent.putExtra("title", title);

                this.itemView.getContext().startActivity(intent);
            }
        });

        getViewModel().nominationIconUrl.observe(this, it -> {
            // Loads the icon URL as a bitmap, showing the default profile picture until it
            // arrives, with corners rounded by a 5-pixel radius.
            RequestBuilder request = Glide.with(itemView.getContext())
                    .asBitmap();
            request.load(it);
            ((RequestBuilder) request.placeholder(R.drawable.defaultprofilepic))
                    .apply(new RequestOptions().transform(new RoundedCorners(5)))
                    .into((ImageView) itemView.findViewById(ViewIds.ivNominationIcon));
        });

        getViewModel().nominationTitle.observe(this, it -> {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvReviewTitle)).setText(it);
        });

        getViewModel().nominationStatus.observe(this, it -> {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvReviewStatus)).setText("| " + it);
        });

        getViewModel().nominatorName.observe(this, it -> {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvNominatedReviewUserName)).setText("- by " + it);
        });

        getViewModel().createdLabel.observe(this, it -> {
            try {
                // Reads a zone-less timestamp of the form year-month-day, T, then time to the
                // second, and rewrites it as day, short month name and year. The English locale
                // keeps month names fixed whatever the device language.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                Date date = formatter.parse(it.toString());
                Intrinsics.checkNotNullExpressionValue(date, "formatter.parse(it.toString())");
                ((AppCompatTextView) itemView.findViewById(ViewIds.tvCreatedDateReview))
                        .setText(simpleDateFormat.format(date));
            } catch (Throwable throwable) {
                // A parse failure is rethrown unchecked, so a malformed timestamp propagates out
                // of the observer instead of leaving the field blank.
                throw sneakyThrow(throwable);
            }
        });
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
