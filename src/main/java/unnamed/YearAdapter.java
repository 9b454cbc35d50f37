/*
 * Shows year strings in a RecyclerView with one highlighted row; tapping a row reports its year to
 * the YearSelectListener and moves the highlight there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class YearAdapter extends RecyclerView.Adapter {
    public ArrayList<String> years;
    public YearSelectListener listener;
    /**
     * Index of the highlighted row; it starts at 0, so the first year stays highlighted until
     * another is chosen.
     */
    public int selectedPosition;

    public YearAdapter(Context context, ArrayList<String> arrayList, YearSelectListener yearSelectListener) {
        this.years = arrayList;
        this.listener = yearSelectListener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row, since both the old and the new highlighted rows need their colors
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.years.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        YearViewHolder yearViewHolder = (YearViewHolder) viewHolder;
        yearViewHolder.textView.setText(this.years.get(position));
        if (position == this.selectedPosition) {
            yearViewHolder.textView.setTextColor(Color.parseColor("#3e3e3e"));
            yearViewHolder.textView.setBackgroundResource(DrawableIds.selected_month_bg);
        } else {
            yearViewHolder.textView.setTextColor(Color.parseColor("#a5a5a5"));
            // Color 0 is fully transparent, which clears a highlight that a reused row may still
            // carry.
            yearViewHolder.textView.setBackgroundColor(0);
        }
        yearViewHolder.textView.setOnClickListener(view -> {
            // Reads the holder's position at click time rather than the position it was bound at,
            // since that can be out of date after the list changes.
            this.listener.onYearSelected(this.years.get(yearViewHolder.getAdapterPosition()));
            setSelectedPosition(yearViewHolder.getAdapterPosition());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new YearViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds2.row_year, viewGroup, false));
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public YearViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(ResourceIds.text_view);
        }
    }
}
