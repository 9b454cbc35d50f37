/*
 * Shows a list of RewardItem rows in a RecyclerView. Each row gets a name, a text line, an
 * optional featured badge and an image. The text line is the plain-text description, or a points
 * label when the item has positive points. The image is loaded with Glide from the base URL joined
 * with the item's image path. Tapping a row opens RewardDetailActivity for that item. The label
 * language is chosen once, in the constructor, from the device's first locale.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velnelin.rewardsm.module.activities.RewardDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.ConfigurationCompat;
import kotlin.text.StringsKt;

public final class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.RewardViewHolder>
{
    public final List<RewardItem> children;
    public final Context context;
    public boolean isChinese = false;

    public RewardListAdapter(final Context mContext, final List<RewardItem> mChildren)
    {
        context = mContext;
        children = mChildren;
        final Locale locale = ConfigurationCompat.getLocales(mContext.getResources()
                .getConfiguration()).get(0);
        // The comparison is case-sensitive, and a null locale gives false. A locale change after
        // construction has no effect on this adapter.
        isChinese = StringsKt.equals(locale == null ? null : locale.getLanguage(), "zh", false);
    }

    @Override
    public int getItemCount()
    {
        return children.size();
    }

    @Override
    public void onBindViewHolder(final RewardListAdapter.RewardViewHolder h, final int i)
    {
        final RewardItem child = children.get(i);
        h.name.setText(child.name);

        String info = "";

        // On API 24 and newer the compact-mode overload is used, and older versions use the
        // one-argument form. toString drops the markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            info = Html.fromHtml(child.displayDescription, Html.FROM_HTML_MODE_COMPACT)
                    .toString();
        }
        else
        {
            info = Html.fromHtml(child.displayDescription).toString();
        }

        // Positive points replace the description entirely. For example, 50 points gives "50 "
        // followed by the points string, or the formatted Chinese resource. Points that are null,
        // 0 or negative keep the description.
        if (child.points != null && child.points > 0)
        {
            if (isChinese)
            {
                info = context.getString(StringResourceIds.x_points_required, child.points);
            }
            else
            {
                info = child.points + " " + context.getString(StringResourceIds.points);
            }
        }

        h.info.setText(info);

        // When isFeatured is null the badge is left as it was, which on a reused holder is the
        // previous item's state.
        if (child.isFeatured != null)
        {
            if (child.isFeatured)
            {
                h.featuredBadge.setVisibility(View.VISIBLE);
            }
            else
            {
                h.featuredBadge.setVisibility(View.GONE);
            }
        }

        // The image is rounded on its top corners before it is placed in the row's image view.
        Glide.with(context).load(
                Intrinsics.stringPlus(DialogHelper.getInstance().getBaseUrl(),
                        child.display_img_url)).apply(RequestOptions.bitmapTransform(
                                new RoundedCornerTransform(14, 0, RoundedCornerTransform.Corner.TOP)))
                .into(h.image);

        // The listener captures this bind's child, so a rebind replaces it with the current
        // item's.
        h.itemLayout.setOnClickListener(view -> {
            // Only the item's pk varies here. The other arguments are fixed empty or default
            // values.
            Intent intent = RewardDetailActivity.Launcher.newIntent(
                    context, child.pk, true,
                    "", "", "",
                    0, new ArrayList<>(), "", false);

            context.startActivity(intent);
        });
    }

    @Override
    public RewardViewHolder onCreateViewHolder(final ViewGroup p, final int i)
    {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new RewardListAdapter.RewardViewHolder(
                LayoutInflater.from(p.getContext())
                        .inflate(LayoutIds2.item_browse_all_rewards, p, false));

    }

    public final class RewardViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView info;
        public final TextView name;
        public final ImageView image;
        public final ImageView featuredBadge;
        public final ConstraintLayout itemLayout;

        public RewardViewHolder(final View view)
        {
            super(view);
            // All five views are looked up once per holder and reused on every bind.
            this.name = view.findViewById(ResourceIds.tvRewardName);
            this.info = view.findViewById(ResourceIds.tvRewardInfo);
            this.image = view.findViewById(ResourceIds.ivRewardDetailImage);
            ImageView iv = view.findViewById(ResourceIds.ivRewardThumbnail);
            this.featuredBadge = view.findViewById(ResourceIds.ivFeaturedReward);
            this.itemLayout = view.findViewById(ResourceIds.constraintLayout);
        }
    }
}
