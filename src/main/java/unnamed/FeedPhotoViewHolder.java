/*
 * Shows one full-screen photo with an overlay top bar. injectDependencies() builds the view model
 * from the app component, and observeViewModel() loads each photo URL into the image view with
 * Glide. bindView() wires three clicks: back and download publish ("close", "") or ("download",
 * url) on the shared photoOptionSubject for an outside subscriber. A tap on the photo flips
 * topViewVisible and slides the bar at once. A true toggle event from the view model flips the
 * flag immediately but animates only after 2000 ms, through toggleRunnable.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Slide;
import androidx.transition.Transition;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Pair;
import androidx.transition.TransitionManager;

public final class FeedPhotoViewHolder extends BaseViewHolder<String, FeedPhotoViewModel>
{
    public final PublishSubject<Pair<String, String>> photoOptionSubject;
    public final Runnable toggleRunnable;
    /**
     * Starts true, is flipped by taps and toggle events, and is read only by animateTopView() to
     * pick the bar's visibility.
     */
    public boolean topViewVisible;
    
    public FeedPhotoViewHolder(final ViewGroup viewGroup, final PublishSubject<Pair<String, String>> photoOptionSubject) {
        super(R.layout.item_feed_photo_view, viewGroup);
        Intrinsics.checkNotNullParameter((Object)viewGroup, "parent");
        Intrinsics.checkNotNullParameter((Object)photoOptionSubject, "photoOptionSubject");
        this.photoOptionSubject = photoOptionSubject;
        this.topViewVisible = true;
        // Built once, so every delayed post runs the same runnable.
        this.toggleRunnable = () -> onToggleTimeout(this);
    }

    public static final void onToggleTimeout(final FeedPhotoViewHolder holder) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        holder.animateTopView();
    }

    public static final void showPhoto(final FeedPhotoViewHolder holder, final String url) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        final RequestBuilder request = Glide.with(holder.itemView.getContext()).asDrawable();
        request.load(url);
        request.into((AppCompatImageView)holder.itemView.findViewById(ViewIds.ivFeedPhoto));
    }

    public static final void onToggleEvent(final FeedPhotoViewHolder holder, final Boolean toggled) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        Intrinsics.checkNotNullExpressionValue((Object)toggled, "it");
        // False events are ignored. Each true event flips the flag now and schedules another
        // animation; runnables posted earlier are not removed.
        if (toggled) {
            // The no-argument Handler is bound to the calling thread's Looper, so the delayed
            // animation runs on that thread.
            final Handler handler = new Handler();
            holder.topViewVisible ^= true;
            handler.postDelayed(holder.toggleRunnable, 2000L);
        }
    }

    public static final void onBackClicked(final FeedPhotoViewHolder holder, final View view) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        final FeedPhotoViewModel viewModel = holder.getViewModel();
        final PublishSubject subject = holder.photoOptionSubject;
        Intrinsics.checkNotNullParameter((Object)subject, "subject");
        // "close" is sent with an empty second element because it carries no URL.
        subject.onNext(new Pair<>("close", ""));
    }

    public static final void onDownloadClicked(final FeedPhotoViewHolder holder, final View view) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        final FeedPhotoViewModel viewModel = holder.getViewModel();
        final PublishSubject subject = holder.photoOptionSubject;
        Intrinsics.checkNotNullParameter((Object)subject, "subject");
        // Nothing is published while the view model holds no URL.
        if ((String)viewModel.data.getValue() != null) {
            final Object url = viewModel.data.getValue();
            Intrinsics.checkNotNull(url);
            subject.onNext(new Pair<>("download", (String) url));
        }
    }

    public static final void onPhotoClicked(final FeedPhotoViewHolder holder, final View view) {
        Intrinsics.checkNotNullParameter((Object)holder, "this$0");
        // Unlike the toggle event, a tap animates without delay.
        holder.topViewVisible ^= true;
        holder.animateTopView();
    }
    
    public final void animateTopView() {
        // 48 is Gravity.TOP, so the bar slides out of and into the top edge over 600 ms.
        final Slide slide = new Slide(48);
        slide.setDuration(600L);
        final View itemView = this.itemView;
        slide.addTarget((RelativeLayout)itemView.findViewById(ViewIds.topView));
        // The transition must begin before the visibility change so that the change is animated; 0
        // is VISIBLE and 8 is GONE.
        TransitionManager.beginDelayedTransition((ConstraintLayout)itemView.findViewById(ViewIds.constraintLayout), (Transition)slide);
        ((RelativeLayout)itemView.findViewById(ViewIds.topView)).setVisibility(this.topViewVisible ? 0 : 8);
    }
    
    @Override
    public void bindView(final View view) {
        Intrinsics.checkNotNullParameter((Object)view, "view");
        ((AppCompatImageView)this.itemView.findViewById(ViewIds.ivBack)).setOnClickListener(clicked -> onBackClicked(this, clicked));
        ((AppCompatImageView)this.itemView.findViewById(ViewIds.ivDownload)).setOnClickListener(clicked -> onDownloadClicked(this, clicked));
        ((ConstraintLayout)this.itemView.findViewById(ViewIds.constraintLayout)).setOnClickListener(clicked -> onPhotoClicked(this, clicked));
    }
    
    @Override
    public void injectDependencies(final ViewHolderComponent viewHolderComponent) {
        Intrinsics.checkNotNullParameter((Object)viewHolderComponent, "viewHolderComponent");
        // Only a FeedViewHolderComponent is accepted; any other component fails this cast.
        final FeedViewHolderComponent feedViewHolderComponent = (FeedViewHolderComponent)viewHolderComponent;
        final SchedulerProvider schedulerProvider = feedViewHolderComponent.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        final CompositeDisposable disposableBag = feedViewHolderComponent.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(disposableBag, "Cannot return null from a non-@Nullable component method");
        final NetworkHelper networkHelper = feedViewHolderComponent.appComponent.networkHelper();
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
        // The view model is created here, so injectDependencies() must run before
        // observeViewModel() or any click reads it.
        this.viewModel = new FeedPhotoViewModel(schedulerProvider, disposableBag, networkHelper);
    }
    
    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Observers are tied to this holder as lifecycle owner.
        this.getViewModel().photoUrl.observe(this, url -> showPhoto(this, url));
        this.getViewModel().toggleEvent.observe(this, toggled -> onToggleEvent(this, toggled));
    }
}
