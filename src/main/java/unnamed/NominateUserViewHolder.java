/*
 * Binds one selectable user row for nominating. The ViewModel supplies the profile image URL, name
 * and email, and each is observed and written to its view. bindView makes the row's radio button
 * visible and tints it with the theme colour. injectDependencies must create the
 * NominateUserViewModel before observeViewModel subscribes to its values.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.widget.CompoundButtonCompat;

public final class NominateUserViewHolder extends BaseViewHolder<NominationUser, NominateUserViewModel> {
   public NominateUserViewHolder(ViewGroup parent) {
      super(R.layout.item_nominate_user_layout, parent);
      Intrinsics.checkNotNullParameter(parent, "parent");
   }

   /**
    * Takes the scheduler provider, disposable bag and network helper from the feed component.
    * Passing any other ViewHolderComponent type fails the cast.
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
      this.viewModel = new NominateUserViewModel(schedulerProvider, disposableBag, networkHelper);
   }

   @Override
   public void observeViewModel() {
      super.observeViewModel();
      // Each observer calls a static setter below and follows this holder's lifecycle.
      this.getViewModel().profileImageUrl.observe(this, it -> loadProfileImage(this, it));
      this.getViewModel().userName.observe(this, it -> setName(this, it));
      this.getViewModel().userEmail.observe(this, it -> setEmail(this, it));
   }

   @Override
   public void bindView(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      ((AppCompatRadioButton)this.itemView.findViewById(ViewIds.rdoButtonSelect)).setVisibility(View.VISIBLE);
      AppCompatRadioButton radioButton = (AppCompatRadioButton)this.itemView.findViewById(ViewIds.rdoButtonSelect);
      Intrinsics.checkNotNullExpressionValue(radioButton, "itemView.rdoButtonSelect");
      // ColorStateList uses the first entry whose states match. Unchecked buttons, marked by the
      // negated state_checked, take the fixed colour, and checked ones take the theme colour. A
      // theme colour string that cannot be parsed makes Color.parseColor throw.
      ColorStateList tintList = new ColorStateList(new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}}, new int[]{Color.parseColor("#D3D3D3"), Color.parseColor(ThemeHelper.getInstance(this.itemView.getContext()).getThemeColor())});
      // Below API 21 the tint is applied through CompoundButtonCompat; from 21 the button takes it
      // directly.
      if (Build.VERSION.SDK_INT < 21) {
         CompoundButtonCompat.setButtonTintList(radioButton, tintList);
      } else {
         radioButton.setButtonTintList(tintList);
      }

   }

   /**
    * Loads the picture as a bitmap with the default profile picture as placeholder and 5-pixel
    * rounded corners.
    */
   public static final void loadProfileImage(NominateUserViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      RequestBuilder request = Glide.with(holder.itemView.getContext()).asBitmap();
      request.load(it);
      ((RequestBuilder)request.placeholder(R.drawable.defaultprofilepic)).apply((new RequestOptions()).transform(new RoundedCorners(5))).into((ImageView)holder.itemView.findViewById(ViewIds.ivNominateUserIcon));
   }

   /**
    * The name and email setters below write the observed text unchanged into their views.
    */
   public static final void setName(NominateUserViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominateUserName)).setText(it);
   }

   public static final void setEmail(NominateUserViewHolder holder, String it) {
      Intrinsics.checkNotNullParameter(holder, "this$0");
      ((AppCompatTextView)holder.itemView.findViewById(ViewIds.tvNominateUserEmail)).setText(it);
   }
}
