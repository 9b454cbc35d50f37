/*
 * Outer rewards list: an optional header slot followed by one row per normal reward category. When
 * the header list has more than one entry, the count gains one slot and category positions shift
 * by one. A position is given type 1, the special-deals row, when its header equals the
 * special_deals string. Every other position is type 2, a category row. Each category row gets its
 * own horizontal nested list, all sharing one recycled view pool, and its See All button opens the
 * full listing for that category.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnelin.rewardsm.module.activities.SeeAllRewardsActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RewardsAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    public final List<SpecialDeal> specialRewards;

    public final List<NormalReward> normalRewards;

    public final ArrayList<String> headers;


    /** Layout manager for the special rewards row. */
    public LinearLayoutManager specialLayoutManager;

    /** View pool shared by the nested reward lists. */
    public final RecyclerView.RecycledViewPool sharedViewPool;

    /**
     * The lists are stored by reference, so later changes to them show after the adapter is
     * notified.
     */
    public RewardsAdapter(Context mContext, List<SpecialDeal> specialRewardsList, List<NormalReward> normalRewardsList, ArrayList<String> headerList) {
        super();
        Intrinsics.checkNotNullParameter(mContext,"mContext");
        Intrinsics.checkNotNullParameter(specialRewardsList,"specialRewardsList");
        Intrinsics.checkNotNullParameter(normalRewardsList,"normalRewards");
        Intrinsics.checkNotNullParameter(headerList,"headerList");

        this.context = mContext;
        this.specialRewards = specialRewardsList;
        this.normalRewards = normalRewardsList;
        this.headers = headerList;
        this.sharedViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers and 5 categories give 6 rows; with 0 or 1 header the same data gives
        // 5 rows.
        return (this.headers.size() > 1 )
                ? this.normalRewards.size() + 1
                : this.normalRewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match is case-sensitive; positions past the end of the header list are always
        // category rows.
        if(position < this.headers.size() && StringsKt.equals(this.headers.get(position), this.context.getString(StringResourceIds.special_deals), false)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder,"holder");

        if(holder instanceof SpecialRewardsViewHolder) {
            SpecialRewardsViewHolder specialRewardsHolder = (SpecialRewardsViewHolder) holder;
            // A fresh adapter is set on each bind, so the row shows the current specialRewards
            // contents.
            specialRewardsHolder.specialRewardsRecyclerView.setAdapter(new SpecialRewardsAdapter(this.context, this.specialRewards));
        }
        else if(holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Example: with 2 headers, position 3 reads normalRewards[2]; with one header,
            // position 3 reads normalRewards[3].
            int adj = this.headers.size() > 1 ? position - 1 : position;
            NormalReward normalReward = this.normalRewards.get(adj);
            categoryViewHolder.titleText.setText(normalReward.name);

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep the previous category's state.
            if(normalReward.point_required)
                categoryViewHolder.pointsRequiredText.setVisibility(View.VISIBLE);

            else
                categoryViewHolder.pointsRequiredText.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(categoryViewHolder.rewardsRecyclerView.getContext(),
                                                                            LinearLayoutManager.HORIZONTAL, false);
            // Lets the nested list prepare its first three items before it scrolls into view.
            layoutManager.setInitialPrefetchItemCount(3);
            RecyclerView rewardsRecyclerView = categoryViewHolder.rewardsRecyclerView;
                        rewardsRecyclerView.setLayoutManager(layoutManager);
            rewardsRecyclerView.setAdapter(new RewardListAdapter(this.context, normalReward.reward));
            // The shared pool lets item views scrolled out of one category be reused by another
            // instead of inflated again.
            rewardsRecyclerView.setRecycledViewPool(this.sharedViewPool);


            // The lambda captures this bind's normalReward, so the button opens the category
            // currently shown; the other builder arguments are fixed.
            categoryViewHolder.seeAllButton.setOnClickListener(view -> {
                Intent intent = SeeAllRewardsActivity.IntentFactory.buildIntent(
                        this.context, normalReward.slug,
                        "", normalReward.name, 0, new ArrayList<String>(), "az");
                this.context.startActivity(intent);
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent,"parent");

        Context context = parent.getContext();
        // A new manager is made per holder and kept in the field because
        // SpecialRewardsViewHolder's constructor reads it, and one LayoutManager can serve only
        // one RecyclerView.
        specialLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        RecyclerView.ViewHolder viewHolder;

        LinearLayoutManager specialLayoutManager = this.specialLayoutManager;
        // The field was assigned just above, so the else branch is not reached in practice.
        if (specialLayoutManager != null) {
            specialLayoutManager.setInitialPrefetchItemCount(3);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("specialLayoutManager");
            throw null;
        }

        View itemView;
        switch(viewType) {
            case 1:
                 itemView = LayoutInflater.from(this.context)
                        .inflate(LayoutIds2.layout_special_rewards, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView,"from(mContext).inflate(R\u2026l_rewards, parent, false)");
                viewHolder = new RewardsAdapter.SpecialRewardsViewHolder(itemView);
                break;
            case 2:
                   itemView = LayoutInflater.from(this.context)
                        .inflate(LayoutIds2.layout_browse_all_reward_category, parent, false);
                Intrinsics.checkNotNullExpressionValue(itemView,"from(mContext).inflate(R\u2026_category, parent, false)");
                viewHolder = new RewardsAdapter.CategoryViewHolder(itemView);
                break;
            // getItemViewType yields only 1 or 2; any other type throws.
            default:
                String message = Intrinsics.stringPlus("No match for ", viewType);
                throw new RuntimeException(message);
        }
        return viewHolder;
    }

    /**
     * Row holding the horizontal special-rewards list; it must be built right after
     * onCreateViewHolder stores a fresh specialLayoutManager.
     */
    public final class SpecialRewardsViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView specialRewardsRecyclerView;

        public  SpecialRewardsViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view,"view");
            RecyclerView recyclerView = view.findViewById(ResourceIds.rvSpecialRewards);
            Intrinsics.checkNotNullExpressionValue(recyclerView,"view.findViewById(R.id.rvSpecialRewards)");
            this.specialRewardsRecyclerView = recyclerView;

            LinearLayoutManager specialLayoutManager = RewardsAdapter.this.specialLayoutManager;
            if (specialLayoutManager != null) {
                recyclerView.setLayoutManager(specialLayoutManager);
                // Added in the constructor, which runs once per holder, so rebinding never stacks
                // decorations.
                recyclerView.addItemDecoration(new RewardItemDecoration());
                RewardSnapHelper snapHelper = new RewardSnapHelper();
                // The snap helper is attached only when no fling listener is set, because
                // attaching to a RecyclerView that already has one throws IllegalStateException.
                if (this.specialRewardsRecyclerView.getOnFlingListener() == null) {
                    snapHelper.attachToRecyclerView(this.specialRewardsRecyclerView);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("specialLayoutManager");
                throw null;
            }
        }
    }

    /**
     * Row for one normal reward category; its views are looked up once here and reused on every
     * bind.
     */
    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView pointsRequiredText;
        public RecyclerView rewardsRecyclerView;
        public Button seeAllButton;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view,"view");
            // Each lookup throws if the id is absent from the inflated layout, so a layout change
            // fails here instead of at bind time.
            TextView tvCategory = view.findViewById(ResourceIds.tvRewardCategory);
            Intrinsics.checkNotNullExpressionValue(tvCategory,"view.findViewById(R.id.tvRewardCategory)");
            this.titleText = tvCategory;

            Button btnSeeAll = view.findViewById(ResourceIds.btnSeeAll);
            Intrinsics.checkNotNullExpressionValue(btnSeeAll,"view.findViewById(R.id.btnSeeAll)");
            this.seeAllButton = btnSeeAll;

            TextView tvPointsReq = view.findViewById(ResourceIds.tvPointsRequiredToRedeem);
            Intrinsics.checkNotNullExpressionValue(tvPointsReq,"view.findViewById(R.id.tvPointsRequiredToRedeem)");
            this.pointsRequiredText = tvPointsReq;

            RecyclerView rvRewards = view.findViewById(ResourceIds.rvBrowseAllRewards);
            Intrinsics.checkNotNullExpressionValue(rvRewards,"view.findViewById(R.id.rvBrowseAllRewards)");
            this.rewardsRecyclerView = rvRewards;
        }
    }
}
