/*
 * Shows a vertical list of strengths as a single-choice radio list and reports the chosen item's
 * slug to the host through AppreciateFilterCallback.filter. onCreate reads the list and the
 * current tab, selection and org indices from the arguments. onCreateView builds the list, the
 * theme-coloured apply button and the tint list the rows use. The adapter and the fragment share
 * selectedPosition: tapping a row writes it, and apply reads it. Clear reports an empty slug with
 * position -1, and the back icon calls goBack.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class StrengthsFragment extends BaseFragment {
    public Context context;
    public AppreciateFilterCallback listener;
    /**
     * Index into strengths of the checked row; -1 means none, which makes apply do nothing.
     */
    public int selectedPosition = -1;
    public List<StrengthListModel.StrengthItem> strengths;
    public int tabPosition = 0;
    public int orgPosition = -1;
    public ColorStateList checkedColors;

    public StrengthsFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement AppreciateFilterCallback, otherwise this cast throws
        // ClassCastException on attach.
        this.listener = (AppreciateFilterCallback) context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            StrengthListModel strengthListModel = (StrengthListModel) getArguments().getParcelable("strength_list");
            if (strengthListModel != null) {
                this.strengths = strengthListModel.strengths;
            }
            this.tabPosition = getArguments().getInt("tab_position");
            // Missing keys keep the no-selection and no-org value -1; a missing tab_position reads
            // as 0.
            this.selectedPosition = getArguments().getInt("strength_position", -1);
            this.orgPosition = getArguments().getInt("org_position", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_strengths_list, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_strengths);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Without a list no adapter is set, because getItemCount and onBindViewHolder dereference
        // strengths directly.
        if (this.strengths != null) {
            recyclerView.setAdapter(new StrengthAdapter());
        }
        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.appreciate_small));
        Button applyButton = (Button) rootView.findViewById(R.id.btn_apply);
        Button clearButton = (Button) rootView.findViewById(R.id.btn_clear);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(ThemeHelper.getInstance(this.context).getThemeColor()));
        gradientDrawable.setCornerRadius(8.0F);
        applyButton.setBackground(gradientDrawable);
        applyButton.setOnClickListener(this::onApplyClick);
        // Keeps the tab and org but sends an empty slug and position -1, clearing the strength
        // filter.
        clearButton.setOnClickListener(view -> listener.filter(tabPosition, "", -1, orgPosition));
        ((ImageView) rootView.findViewById(R.id.ivBack)).setOnClickListener(view -> goBack());
        // The first matching state wins, so unchecked rows get light grey and checked rows get the
        // theme colour. StrengthViewHolder's constructor reads this field, so it must be set
        // before rows are created.
        this.checkedColors = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{Color.LTGRAY, Color.parseColor(ThemeHelper.getInstance(this.context).getThemeColor())});
        return rootView;
    }

    public void onApplyClick(View view) {
        int i = this.selectedPosition;
        // Sends nothing until a row has been picked; with a selection such as 2, the slug of
        // strengths.get(2) goes out with position 2.
        if (i > -1) {
            this.listener.filter(this.tabPosition, this.strengths.get(i).slug, this.selectedPosition, this.orgPosition);
        }
    }

    public class StrengthAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StrengthViewHolder(StringUtils.inflate(viewGroup, R.layout.row_filter_strengths, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final StrengthViewHolder strengthViewHolder = (StrengthViewHolder) viewHolder;
            StrengthListModel.StrengthItem strengthItem = StrengthsFragment.this.strengths.get(i);
            // Icons load only while the fragment is attached to an activity, since Glide is bound
            // to it.
            if (StrengthsFragment.this.getActivity() != null) {
                RequestManager requestManager = Glide.with(StrengthsFragment.this.getActivity());
                StringBuilder builder = new StringBuilder();
                StringUtils.reset(builder);
                StringUtils.load(builder, strengthItem.icon, requestManager).into(strengthViewHolder.iconView);
            }
            strengthViewHolder.nameView.setText(strengthItem.name);
            // Checked state comes only from selectedPosition, so a recycled holder never keeps
            // another row's check.
            strengthViewHolder.radioButton.setChecked(StrengthsFragment.this.selectedPosition == i);
            strengthViewHolder.radioButton.setOnClickListener(view -> {
                // Reads the holder's current position rather than the bound index i, which may be
                // stale after the holder is reused; the full refresh then rebinds every row so
                // only the new pick stays checked.
                StrengthsFragment.this.selectedPosition = strengthViewHolder.getAdapterPosition();
                StrengthAdapter.this.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return StrengthsFragment.this.strengths.size();
        }

        public class StrengthViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public RadioButton radioButton;

            public StrengthViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tv_strength_name);
                this.iconView = (ImageView) view.findViewById(R.id.iv_strength_icon);
                this.radioButton = (RadioButton) view.findViewById(R.id.radio_button);
                ViewTintHelper.applyTint(this.radioButton, StrengthsFragment.this.checkedColors);
            }
        }
    }
}
