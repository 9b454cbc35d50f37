/*
 * Binds each KpiEntry into a row_kpi_entry view, writing the counts as text and filling the
 * ProgressBar. The list is public and shared with the caller, so a change needs a notify call
 * before it shows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

/** Rows of KPI bars: the name, achieved of target, and a bar filled to the share achieved. */
public class KpiListAdapter extends RecyclerView.Adapter<KpiListAdapter.KpiViewHolder> {

    public final List<KpiEntry> entries;

    public KpiListAdapter(List<KpiEntry> entries) {
        this.entries = entries;
    }

    @Override
    public KpiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KpiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kpi_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(KpiViewHolder holder, int position) {
        KpiEntry entry = entries.get(position);
        holder.name.setText(entry.name);
        // Shown as achieved then target, for example 7 / 10.
        holder.value.setText(entry.achieved + " / " + entry.target);
        // The max is at least 1, so a target of 0 still gives the bar a range.
        holder.bar.setMax(Math.max(entry.target, 1));
        // Progress is capped at the max. Achieved 12 of target 10 shows a full bar, and so does
        // achieved 3 with a target of 0, since the max is then 1.
        holder.bar.setProgress(Math.min(entry.achieved, holder.bar.getMax()));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static class KpiViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;
        public final ProgressBar bar;

        public KpiViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_kpi_name);
            value = view.findViewById(R.id.tv_kpi_value);
            bar = view.findViewById(R.id.pb_kpi);
        }
    }
}
