/*
 * Binds HistoryItem rows into item_history views and loads each icon with Glide, or a fallback
 * drawable when there is no URL. The end of the list is detected while binding, not from the
 * scroll position. So the listener fires every time the last row is bound again, for example after
 * scrolling up and back down, and the owner must tolerate repeated calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import crimson.fullerton.rewardz.R;

/** The points history's rows; binding the last row tells bottomReachedListener, which loads the next page. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {

    private final Context context;
    /**
     * The list is public and is replaced or changed from outside. Nothing here calls notify, so
     * the caller must signal changes itself.
     */
    public List<HistoryItem> items = new ArrayList<>();
    /**
     * May be null; the bind checks it before calling.
     */
    public BottomReachedListener bottomReachedListener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.title.setText(item.title);
        holder.category.setText(item.categoryName);
        holder.date.setText(item.date);
        holder.points.setText(item.points);
        holder.remarks.setText(item.receiptNo);
        // receiptNo and iconURL must not be null, because isEmpty is called on them. An empty
        // receipt number hides the remarks line with GONE.
        holder.remarks.setVisibility(item.receiptNo.isEmpty() ? View.GONE : View.VISIBLE);
        if (item.iconURL.isEmpty()) {
            // The fallback is set explicitly so that a recycled holder does not keep the previous
            // item's icon.
            holder.icon.setImageResource(R.drawable.default_user);
        } else {
            Glide.with(context).load(item.iconURL).into(holder.icon);
        }
        // Fires only for the final index. For example, with 20 items it fires when position 19 is
        // bound, and the listener receives 19.
        if (position == items.size() - 1 && bottomReachedListener != null) {
            bottomReachedListener.onBottomReached(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the six row views once, when the holder is created, so each bind only sets their
     * contents.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView category;
        final TextView date;
        final TextView points;
        final TextView remarks;

        HistoryHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivHistoryIcon);
            title = view.findViewById(R.id.tvHistoryTitle);
            category = view.findViewById(R.id.tvHistoryCategory);
            date = view.findViewById(R.id.tvHistoryDate);
            points = view.findViewById(R.id.tvHistoryPoints);
            remarks = view.findViewById(R.id.tvHistoryRemarks);
        }
    }
}
