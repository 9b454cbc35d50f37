/*
 * Feeds a RecyclerView with one row per PointsModel, showing its name, its points and a colour
 * swatch. onCreateViewHolder inflates item_points_summary, CategoryViewHolder looks up its four
 * child views once, and onBindViewHolder fills them from the model at the given position. Tapping
 * a row sends that model's name and slug to the callback given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PointsSummaryAdapter extends RecyclerView.Adapter
  {
    public final PointSummaryFragment.CategoryCallback categorySelectionListener;
    public final Context context;
    /**
     * Kept as passed and read on every count, bind and click, so a change to the list needs a
     * matching notify call on the adapter before rows refresh.
     */
    public final List<PointsModel> pointsModels;
    
    public PointsSummaryAdapter(
      Context context,
      List<PointsModel> list,
      PointSummaryFragment.CategoryCallback onCategorySelectionListener
    )
      {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(onCategorySelectionListener, "onCategorySelectionListener");
        this.context = context;
        this.pointsModels = list;
        this.categorySelectionListener = onCategorySelectionListener;
      }
    
    /**
     * Takes the adapter explicitly, reads the model at position twice and hands its name and slug
     * to the listener; a position outside the list throws IndexOutOfBoundsException.
     */
    public static final void onItemClicked(
      PointsSummaryAdapter adapter,
      int position,
      View view
    )
      {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.categorySelectionListener.onCategorySelected(
          adapter.pointsModels.get(position).name,
          adapter.pointsModels.get(position).slug
        );
      }
    
    @Override
    public int getItemCount() {
        return this.pointsModels.size();
      }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CategoryViewHolder.
        PointsSummaryAdapter.CategoryViewHolder categoryViewHolder = (PointsSummaryAdapter.CategoryViewHolder) holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        PointsModel pointsModel = this.pointsModels.get(position);
        Intrinsics.checkNotNullParameter(pointsModel, "pointsModel");
        categoryViewHolder.titleView.setText(pointsModel.name);
        // Shows the decimal value when the setting asks for it, else the whole points
        categoryViewHolder.pointsView.setText(
          ThemeHelper.getInstance(categoryViewHolder.context).hasDecimalPoints()
          ? CharUtils.formatPoints(pointsModel.pointsDecimal)
          : String.valueOf(pointsModel.points)
        );
        // SRC_IN keeps the background drawable's shape and replaces its colours with the parsed
        // one; Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // the model must carry a form it accepts, such as #FF8800.
        categoryViewHolder.colorView
        .getBackground()
        .setColorFilter(
          Color.parseColor(pointsModel.color), PorterDuff.Mode.SRC_IN
        );
        // The lambda keeps the position given to this bind, so a click reports that index until
        // the row is bound again.
        categoryViewHolder.layout.setOnClickListener((view) -> {
            onItemClicked(this, position, view);
            });
      }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
      {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The second parameter is not used, so every row gets the same layout; attach is false
        // because RecyclerView adds the row to its parent itself.
        return new PointsSummaryAdapter
        .CategoryViewHolder
        (
          StringUtils.inflate(
            this.context, R.layout.item_points_summary, parent, false, "from(context).inflate(R.…s_summary, parent, false)"
          )
        );
      }
    
    public static final class CategoryViewHolder extends RecyclerView.ViewHolder
      {
        public final TextView colorView;
        public final Context context;
        public final androidx.constraintlayout.widget.ConstraintLayout layout;
        public final TextView pointsView;
        public final TextView titleView;
        
        /**
         * Each findViewById result is checked as non-null, so a layout missing any of the four ids
         * fails here when the holder is built rather than later during binding.
         */
        public CategoryViewHolder(View view)
          {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            androidx.appcompat.widget.AppCompatTextView appCompatTextView =
              view.findViewById(ViewIds.tvCategoryName);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "view.tvCategoryName");
            this.titleView = appCompatTextView;
            androidx.appcompat.widget.AppCompatTextView appCompatTextView1 =
              view.findViewById(ViewIds.tvPoints);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView1, "view.tvPoints");
            this.pointsView = appCompatTextView1;
            androidx.appcompat.widget.AppCompatTextView appCompatTextView2 =
              view.findViewById(ViewIds.tvColor);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "view.tvColor");
            this.colorView = appCompatTextView2;
            androidx.constraintlayout.widget.ConstraintLayout constraintLayout =
              view.findViewById(ViewIds.constraintLayout);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.constraintLayout");
            this.layout = constraintLayout;
            // The view's context is kept so binding can ask ThemeHelper whether to show decimal
            // points.
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            this.context = context;
          }
      }
  }
