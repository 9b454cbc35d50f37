/*
 * Binds one nomination row in a list. The ViewModel's live values (comment, icon URL, title,
 * status, created label) are observed and written into the row's views. Tapping the row posts a
 * click event back through the same ViewModel. The status observer sets the rejected flag, and the
 * click handler reads that flag and the stored comment to choose between a rejection dialog and
 * opening IdeasAwardDetailActivity. injectDependencies must create the ViewModel before
 * observeViewModel subscribes to it.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import crimson.fullerton.rewardz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nomination.ideasaward.mynominationdetails.IdeasAwardDetailActivity;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import kotlin.Triple;

public final class IdeasNominationViewHolder extends BaseViewHolder<Nomination, NominationViewModel> {
   /**
    * Latest comment received from the ViewModel. It starts empty and is only shown in the
    * rejection dialog.
    */
   public String comment;
   /**
    * Set only by updateStatus. A status that is neither approved nor rejected clears it.
    */
   public boolean rejected;

   /**
    * Inflates the ideas nomination row layout into parent through the base class.
    */
   public IdeasNominationViewHolder(ViewGroup parent) {
      super(R.layout.my_nominations_item_ideas_layout, parent);
      Intrinsics.checkNotNullParameter(parent, "parent");
      this.comment = "";
   }

   /**
    * Builds the row's NominationViewModel from the feed component's scheduler provider, disposable
    * bag and network helper. Passing any other ViewHolderComponent type fails the cast.
    */
   @Override
   public void injectDependencies(ViewHolderComponent viewHolderComponent) {
      Intrinsics.checkNotNullParameter(viewHolderComponent, "viewHolderComponent");
      FeedViewHolderComponent component = (FeedViewHolderComponent)viewHolderComponent;
      SchedulerProvider schedulerProvider = component.appComponent.schedulerProvider();
      Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable disposableBag = component.appComponent.compositeDisposable();
      Intrinsics.checkNotNull(disposableBag, "Cannot return null from a non-@Nullable component method");
      NetworkHelper networkHelper = component.appComponent.networkHelper();
      Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      this.viewModel = new NominationViewModel(schedulerProvider, disposableBag, networkHelper);
   }

   @Override
   public void observeViewModel() {
      super.observeViewModel();
      // Each observer forwards to a static handler below and follows this holder's lifecycle.
      this.getViewModel().comment.observe(this, it -> setComment(this, it));
      this.getViewModel().nominationEvent.observe(this, it -> handleNominationClick(this, it));
      this.getViewModel().nominationIconUrl.observe(this, it -> loadIcon(this, it));
      this.getViewModel().nominationTitle.observe(this, it -> setTitle(this, it));
      this.getViewModel().nominationStatus.observe(this, it -> updateStatus(this, it));
      this.getViewModel().createdLabel.observe(this, it -> setCreatedDate(this, it));
   }

   /**
    * Only the row click is wired here; the displayed values arrive through the observers.
    */
   @Override
   public void bindView(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((ConstraintLayout)this.itemView.findViewById(ViewIds.constraintLayout)).setOnClickListener(it -> onNominationClicked(this, it));
   }

   public static final void setComment(IdeasNominationViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      Intrinsics.checkNotNullExpressionValue(it, "it");
      holder.comment = it;
   }

   /**
    * Handles a click event posted by onNominationClicked. When getContentIfNotHandled returns
    * null, nothing happens.
    */
   public static final void handleNominationClick(IdeasNominationViewHolder holder, Event it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      Triple data = (Triple)it.getContentIfNotHandled();
      if (data != null) {
         // The flag comes from the last status seen by updateStatus, so a rejected row shows its
         // comment instead of navigating.
         if (holder.rejected) {
            final Dialog dialog = new Dialog(holder.itemView.getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.rejection_dialog);
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            // A rounded background drawable replaces the default window background.
            window.setBackgroundDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.background_dialog_all_rounded));
            AppCompatTextView tvRejectComment = (AppCompatTextView)dialog.findViewById(R.id.tvRejectComment);
            ImageView ivRemoveResume = (ImageView)dialog.findViewById(R.id.ivRemoveResume);
            // The close icon is tinted with the theme colour string, which Color.parseColor must
            // be able to read.
            ivRemoveResume.setColorFilter(Color.parseColor(ThemeHelper.getInstance(holder.itemView.getContext()).getThemeColor()));
            tvRejectComment.setText(holder.comment);
            ivRemoveResume.setColorFilter(Color.parseColor(ThemeHelper.getInstance(holder.itemView.getContext()).getThemeColor()), PorterDuff.Mode.SRC_IN);
            ivRemoveResume.setOnClickListener(view -> dismissDialog(dialog, view));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window dialogWindow = dialog.getWindow();
            Intrinsics.checkNotNull(dialogWindow);
            // Starts from the window's current attributes and overrides only size, centring and
            // animation before setting them back.
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.windowAnimations = R.style.DialogAnimation;
            dialogWindow = dialog.getWindow();
            Intrinsics.checkNotNull(dialogWindow);
            dialogWindow.setAttributes(layoutParams);
            dialog.show();
         } else {
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The Triple order is title, id, type, matching what onNominationClicked packs. The id
            // arrives boxed and is read as an int.
            String title = (String)data.getFirst();
            int ideasId = ((Number)data.getSecond()).intValue();
            String type = (String)data.getThird();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(type, "type");
            // The detail screen receives ideasID, my_type and title as extras.
            Intent intent = new Intent(context, IdeasAwardDetailActivity.class);
            intent.putExtra("ideasID", ideasId);
            intent.putExtra("my_type", type);
            intent.putExtra("title", title);
            holder.itemView.getContext().startActivity(intent);
         }
      }

   }

   /**
    * Loads the icon as a bitmap with no animation, a default profile picture as placeholder, and
    * 5-pixel rounded corners.
    */
   public static final void loadIcon(IdeasNominationViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      RequestBuilder request = Glide.with(holder.itemView.getContext()).asBitmap();
      request.load(it);
      ((RequestBuilder)((RequestBuilder)request.dontAnimate()).placeholder(R.drawable.defaultprofilepic)).apply((new RequestOptions()).transform(new RoundedCorners(5))).into((ImageView)holder.itemView.findViewById(ViewIds.imgNominationIcon));
   }

   public static final void setTitle(IdeasNominationViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominationTitle)).setText(it);
   }

   /**
    * Shows the raw status text, then picks its colour and the rejected flag.
    */
   public static final void updateStatus(IdeasNominationViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominationStatus)).setText(it);
      Intrinsics.checkNotNullExpressionValue(it, "it");
      // Only the word Approved, after trimming, counts as approved: " Approved " matches but
      // "approved" does not.
      if (Intrinsics.areEqual(StringsKt.trim((CharSequence) it).toString(), "Approved")) {
         holder.rejected = false;
         ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#006400"));
      } else if (it.contains("Rejected")) {
         holder.rejected = true;
         ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#9f0000"));
      } else {
         holder.rejected = false;
         ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominationStatus)).setTextColor(Color.parseColor("#1c1c1c"));
      }

   }

   /**
    * Reformats the created label from yyyy-MM-dd'T'hh:mm:ss into dd MMM yyyy followed by " | ",
    * both in English.
    */
   public static final void setCreatedDate(IdeasNominationViewHolder holder, String it) {
      try {
         Intrinsics.checkNotNullParameter(holder, "this$0");
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
         SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
         // parse only needs the start of the string to match, so trailing fractional seconds or
         // zone text are ignored. A start that does not match raises ParseException.
         Date date = formatter.parse(it.toString());
         Intrinsics.checkNotNullExpressionValue(date, "formatter.parse(it.toString())");
         String formattedDate = outputFormat.format(date);
         ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvCreatedDate)).setText(Intrinsics.stringPlus(formattedDate, " | "));
      } catch (Throwable throwable) {
         // The checked exception is rethrown unchanged, so a bad label propagates out of the
         // observer.
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Posts a click event only when the ViewModel holds both a nomination and a position. The type
    * string is always my_nominations.
    */
   public static final void onNominationClicked(IdeasNominationViewHolder holder, View it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      NominationViewModel viewModel = holder.getViewModel();
      Nomination nomination = viewModel.data.getValue();
      if (nomination != null) {
         Integer position = viewModel.position.getValue();
         if (position != null) {
            viewModel.nominationEvent.setValue(new Event(new Triple(nomination.nomination_title, nomination.id, "my_nominations")));
         }
      }

   }

   public static final void dismissDialog(Dialog dialog, View it) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      dialog.dismiss();
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as is. The
      // declared return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
