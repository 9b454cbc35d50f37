/*
 * Binds a nomination category to a list row. The view model supplies the icon URL, name and end
 * date through observed LiveData, and a click on the row turns the current category into a
 * one-shot Event. The Event carries a Triple of image, name and id and goes to openNominationEvent
 * when is_self is set, otherwise to openThumbsUpBossEvent. The matching observer then starts
 * IdeasAwardNominationAndReviewActivity or ThumbsUpBossActivity with those values.
 * injectDependencies builds the view model from the app component's scheduler provider, disposable
 * container and network helper, and observeViewModel registers its observers on that view model.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import crimson.fullerton.rewardz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.Triple;

public final class CategoryViewHolder extends BaseViewHolder<NominationCategory, CategoryItemViewModel> {

    public CategoryViewHolder(final ViewGroup parent) {
        super(R.layout.nomination_item_category, parent);

    }

    @Override
    public void injectDependencies(final ViewHolderComponent viewHolderComponent) {
        Intrinsics.checkNotNullParameter(viewHolderComponent, "viewHolderComponent");
        // The cast requires a FeedViewHolderComponent; any other component type throws
        // ClassCastException.
        FeedViewHolderComponent component = (FeedViewHolderComponent) viewHolderComponent;
        viewModel = new CategoryItemViewModel(component.appComponent.schedulerProvider(),
                component.appComponent.compositeDisposable(), component.appComponent.networkHelper());


    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        getViewModel()
                .openNominationEvent
                .observe(this, event->openNominationActivity(this , event));
        getViewModel()
                .openThumbsUpBossEvent
                .observe(this,event->openThumbsUpBoss(this ,event));

        // categoryIcon, categoryName and endDate each drive one view in the row through the static
        // helpers below, which reach views through holder.itemView.
        getViewModel().categoryIcon.observe(this,event->loadCategoryIcon(this, event));

        getViewModel().categoryName.observe(this, event->setCategoryName(this,event));

        getViewModel().endDate.observe(this,event->setEndDate(this,event));
    }

    @Override
    public void bindView(final View view) {
        ((ConstraintLayout)this.itemView
                .findViewById(ViewIds.constraintLayout))
                .setOnClickListener(event->onCategoryClick(this ,event));
    }

    public static final void openNominationActivity(final CategoryViewHolder holder, final Event it) {
        // When getContentIfNotHandled returns null, the call ends without starting an activity.
        Triple newEvent = (Triple)it.getContentIfNotHandled();
        if(newEvent!=null){


            Context context = holder.itemView.getContext();
            // The Triple fields first, second and third are read as icon, name and id, the order onCategoryClick
            // passes them in.
            Intent intent = IdeasAwardNominationAndReviewActivity.newIntent(context,
                    (String) newEvent.getFirst(), (String) newEvent.getSecond(), ((Number) newEvent.getThird()).intValue(), false);

            holder.itemView.getContext().startActivity(intent);
        }
    }

    public static final void openThumbsUpBoss(final CategoryViewHolder holder, final Event it) {
        Triple newEvent = (Triple)it.getContentIfNotHandled();
        if(newEvent!=null){
            Context context = holder.itemView.getContext();
            String categoryIcon = (String) newEvent.getFirst();
            String categoryName = (String) newEvent.getSecond() ;
            int categoryId = ((Number) newEvent.getThird()).intValue();
            // These checks throw for a null icon or name before any Intent is built.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(categoryIcon, "categoryIcon");
            Intrinsics.checkNotNullParameter(categoryName, "categoryName");
            Intent intent = new Intent(context, ThumbsUpBossActivity.class);
            intent.putExtra("categoryIcon", categoryIcon);
            intent.putExtra("categoryName", categoryName);
            // The id goes in as an int extra, so the receiver must read it with an int getter.
            intent.putExtra("categoryId", categoryId);
            holder.itemView.getContext().startActivity(intent);
        }
    }


    public static final void loadCategoryIcon(final CategoryViewHolder holder, final String it) {
        // The URL is loaded as a bitmap, defaultprofilepic shows until it arrives, and the corners
        // are rounded with a 5-pixel radius before the image goes into ivCategory.
        RequestBuilder
                request =
                Glide.with(holder.itemView.getContext()).asBitmap();
        // the icon URL becomes the request's model
        request.load(it);
        //noinspection CheckResult
        ((RequestBuilder) request.placeholder(R.drawable.defaultprofilepic)).apply(new RequestOptions().transform(new RoundedCorners(5)))
                .into((ImageView) holder.
                        itemView.findViewById(ViewIds.ivCategory));
    }

    public static final void setCategoryName(final CategoryViewHolder holder, final String it) {
        ((AppCompatTextView) holder.
                itemView
                .findViewById(ViewIds.tvCategoryName)).setText((CharSequence) it);
    }

    public static final void setEndDate(final CategoryViewHolder holder, final String it) {
        try {
            // Both formatters are created per call, so no SimpleDateFormat is shared between
            // calls. Locale.ENGLISH keeps the parsing and the three-letter month name independent
            // of the device language.
            SimpleDateFormat formatter_from = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat formatter_to = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);

            // parse reads from the start of the string and ignores trailing text, so a longer
            // timestamp still yields its date. Text not starting with yyyy-MM-dd throws
            // ParseException, and a null value throws NullPointerException.
            Date date = formatter_from.parse(it.toString());

            ((AppCompatTextView) holder.
                    itemView
                    .findViewById(ViewIds.tvEndDateForCategory))
                    .setText(holder.itemView.getContext().getString(R.string.ends_on, formatter_to.format(date)));

            // Every bound row writes the same month key, so the stored value is the one from
            // whichever row set its end date last. apply persists it asynchronously.
            ThemeHelper.getInstance(holder.itemView.getContext()).editor.putString("month", formatter_to.format(date).toString()).apply();
        } catch (ParseException e) {
            // rethrown unchanged without a throws clause on the observer callback
            throw sneakyThrow(e);
        }

    }

    public static final void onCategoryClick(final CategoryViewHolder holder, final View it) {
        CategoryItemViewModel vm = holder.getViewModel();

        NominationCategory category = vm.category.getValue();

        // Nothing happens unless both the position and the category hold values.
        if(vm.position.getValue()!=null){

            if(category == null ) return;
            // Both routes carry the same Triple, in the image, name, id order that the open
            // helpers read back.
            if (category.is_self) {
                vm.openNominationEvent.setValue(new Event(new Triple(category.img, category.name,category.id)));
            }
            else{
                vm.openThumbsUpBossEvent.setValue(new Event(new Triple(category.img, category.name,category.id)));
            }


        }
    }

    /**
     * The unchecked cast to the erased T lets a checked exception be thrown without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(e), so the
     * compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
