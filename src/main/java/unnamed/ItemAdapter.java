/*
 * Binds LedItem lines into item_led_item rows and passes edit and delete taps to the
 * ReceiptFormData listener. The adapter keeps the caller's list itself, not a copy, so whoever
 * changes the list must notify the adapter. singleItemLocked is read only when a row is bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import crimson.fullerton.rewardz.R;

/**
 * The product lines of a Ledvance receipt. On the form (editable) each line can be edited or
 * deleted through the form; a single line left while editing a receipt is locked against deletion.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    private final Context context;
    private final List<LedItem> items;
    private final ReceiptFormData listener;
    private final boolean editable;
    /**
     * Public and mutable; a change reaches the rows only once they are bound again.
     */
    public boolean singleItemLocked;

    public ItemAdapter(Context context, List<LedItem> items, ReceiptFormData listener, boolean editable) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.editable = editable;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_led_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LedItem item = items.get(position);
        // The category name and the brand are joined with a middle dot, for example A · B.
        holder.brand.setText(item.brandCategoryName + " · " + item.brand);
        holder.model.setText(item.brandModel);
        // units_sold_value is a format string that receives the count as text.
        holder.units.setText(context.getString(R.string.units_sold_value, String.valueOf(item.units)));
        // A null amount shows as empty text rather than the word null.
        holder.amount.setText(item.amount == null ? "" : String.valueOf(item.amount));
        holder.edit.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The delete button needs editable and no lock, while edit shows whenever editable is
        // true.
        holder.delete.setVisibility(editable && !singleItemLocked ? View.VISIBLE : View.GONE);
        // The position is read when the button is tapped, not when the row is bound, so it stays
        // right after earlier rows move. It can be -1 if the row is being removed. Edit sends
        // true, true and delete sends false, false, each with the item bound here.
        holder.edit.setOnClickListener(v -> listener.onItemAction(true, true, holder.getAdapterPosition(), item));
        holder.delete.setOnClickListener(v -> listener.onItemAction(false, false, holder.getAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView brand;
        final TextView model;
        final TextView units;
        final TextView amount;
        final ImageView edit;
        final ImageView delete;

        Holder(View row) {
            super(row);
            brand = row.findViewById(R.id.tvItemBrand);
            model = row.findViewById(R.id.tvItemModel);
            units = row.findViewById(R.id.tvItemUnits);
            amount = row.findViewById(R.id.tvItemAmount);
            edit = row.findViewById(R.id.ivItemEdit);
            delete = row.findViewById(R.id.ivItemDelete);
        }
    }
}
