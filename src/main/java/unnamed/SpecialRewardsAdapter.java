/*
 * Shows special deals as rows with a rounded image and a button whose label and target depend on
 * whether the deal has a URL. Binding loads the image through Glide with options built once in the
 * constructor. The button and the row container both call openSpecialReward. A deal with an empty
 * URL opens a see-all list activity for that deal; a deal with a URL opens a web view activity on
 * that URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.rewardsm.module.activities.SeeAllRewardsActivity;
import com.velnelin.rewardsm.module.activities.SpecialRewardsWebViewDetailActivity;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class SpecialRewardsAdapter extends RecyclerView.Adapter
{
    public final Context context;
    public final List<SpecialDeal> specialRewards;
    /**
     * Built once and shared by every bind; RoundedCorners takes its radius in pixels, so the
     * corners are 14 px whatever the screen density.
     */
    public RequestOptions requestOptions;

    // region Initialization
    public SpecialRewardsAdapter(Context mContext, List<SpecialDeal> specialRewardsList)
    {
        this.context = mContext;
        this.specialRewards = specialRewardsList;

        this.requestOptions = new RequestOptions()
                .transform(new RoundedCorners(14));
    }
    // endregion

    @Override
    public int getItemCount()
    {
        return specialRewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        SpecialRewardViewHolder viewHolder = (SpecialRewardViewHolder) holder;
        SpecialDeal specialReward = specialRewards.get(i);

        Glide.with(context)
                .load(DialogHelper.getInstance().getBaseUrl() + specialReward.display_img_url)
                .apply(requestOptions)
                .into(viewHolder.imageView);

        // url must be non-null, since its length is read here and again in openSpecialReward. The
        // label follows the same test as that method: see more with a URL, see all without one.
        if (specialReward.url.length() > 0) {
            viewHolder.seeAllButton.setText(context.getString(RewardsStrings.see_more));
        } else {
            viewHolder.seeAllButton.setText(context.getString(RewardsStrings.see_all));
        }

        // Both listeners capture this row's deal, so a recycled row opens the deal it now shows.
        viewHolder.seeAllButton.setOnClickListener(v -> openSpecialReward(specialReward));

        viewHolder.container.setOnClickListener(v -> openSpecialReward(specialReward));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(RewardsLayouts.item_special_rewards, parent, false);
        return new SpecialRewardViewHolder(layoutView);
    }

    public final void openSpecialReward(SpecialDeal specialReward)
    {
        Intent intent;
        if (specialReward.url.length() == 0) {
            // Builds the list intent from the deal's title and pk, with two empty strings, an
            // empty list and the literal az filling the other arguments.
            intent = SeeAllRewardsActivity.IntentFactory.buildIntent(this.context,
                    "", "", specialReward.title, specialReward.pk, new ArrayList<>(), "az");
        } else {
            intent = new Intent(context, SpecialRewardsWebViewDetailActivity.class);
            intent.putExtra("special_rewards_url", specialReward.url);
        }
        context.startActivity(intent);
    }

    public final class SpecialRewardViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView imageView;
        public final Button seeAllButton;
        public final ConstraintLayout container;

        public SpecialRewardViewHolder(View view)
        {
            super(view);

            imageView = view.findViewById(ViewIds.ivSpecialReward);
            seeAllButton = view.findViewById(ViewIds.btnSeeAllSpecialRewards);
            container = view.findViewById(ViewIds.constraintLayout);
        }
    }
}
