/*
 * Shows recently viewed rewards in a RecyclerView, loading each RewardItem's image through Glide
 * with rounded corners and putting its name into the row. A tap anywhere on a row's container
 * reports that item's id to the listener held in mOnRewardSearchListener. The list is used as
 * given, so item count and positions follow it directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class RecentRewardsAdapter extends RecyclerView.Adapter {
   public final Context context;
   public final List<RewardItem> items;
   /**
    * Set from outside after construction; it must be assigned before any row is tapped, because
    * onRewardClicked calls it without a null check.
    */
   public OnRewardSearchListener mOnRewardSearchListener;

   public RecentRewardsAdapter(Context context, List<RewardItem> list) {
      this.context = context;
      this.items = list;
   }

   /**
    * Only the model's id reaches the listener; the adapter and view arguments are supplied by the
    * click lambda in onBindViewHolder.
    */
   public static final void onRewardClicked(RecentRewardsAdapter adapter, RewardItem model, View view) {
      OnRewardSearchListener listener = adapter.mOnRewardSearchListener;
      listener.onRewardSelected(model.id);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      RewardViewHolder rewardHolder = (RewardViewHolder) holder;
      RewardItem item = this.items.get(position);
      // Loading into the recycled ImageView makes Glide replace any request left on that view from
      // an earlier bind.
      RequestBuilder<Drawable> request = Glide.with(this.context).load(item.imageUrl);
      request.apply(new RequestOptions().transform(new RoundedCorners(8))).into(rewardHolder.imageView);
      rewardHolder.container.setOnClickListener(view -> onRewardClicked(this, item, view));
      rewardHolder.nameText.setText(item.name);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds2.item_recently_viewed_rewards, parent, false);
      return new RewardViewHolder(view);
   }

   /**
    * An inner class rather than a static one, so each holder keeps a reference to its adapter; it
    * looks up the three row views once.
    */
   public final class RewardViewHolder extends RecyclerView.ViewHolder {
      public final ConstraintLayout container;
      public final ImageView imageView;
      public final TextView nameText;

      public RewardViewHolder(View view) {
         super(view);
         View child = view.findViewById(ResourceIds.imageViewReward);
         this.imageView = (ImageView)child;
         child = view.findViewById(ResourceIds.tvRewardName);
         this.nameText = (TextView)child;
         child = view.findViewById(ResourceIds.constraintLayout);
         this.container = (ConstraintLayout)child;
      }
   }
}
