/*
 * Fills the five fields from the given LedItem, if there is one. On save it parses units and
 * amount, checks the required fields, writes the values into that item or a new one, and reports
 * through onItemChanged before closing. Invalid input shows a toast and keeps the sheet open.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import crimson.fullerton.rewardz.R;

/**
 * Adds a product line to a Ledvance receipt, or changes one (index and item given): category,
 * brand, model, units and amount. The form is told of the line when it is saved.
 */
public final class ItemDetailsBottomSheet extends BaseBottomSheet {

    private final ReceiptFormData listener;
    private final int index;
    private final LedItem item;

    public ItemDetailsBottomSheet(ReceiptFormData listener, int index, LedItem item, boolean fromPlus, int totalUnits) {
        this.listener = listener;
        this.index = index;
        this.item = item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.led_bottom_sheet_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText category = view.findViewById(R.id.etItemCategory);
        EditText brand = view.findViewById(R.id.etItemBrand);
        EditText model = view.findViewById(R.id.etItemModel);
        EditText units = view.findViewById(R.id.etItemUnits);
        EditText amount = view.findViewById(R.id.etItemAmount);
        // With no item the fields start empty, which is the add case.
        if (item != null) {
            category.setText(item.brandCategoryName);
            brand.setText(item.brand);
            model.setText(item.brandModel);
            units.setText(String.valueOf(item.units));
            amount.setText(item.amount == null ? "" : String.valueOf(item.amount));
        }
        view.findViewById(R.id.btnSaveItem).setOnClickListener(v -> {
            int unitCount;
            Double amountValue;
            // Parsing runs first, so text such as 1.5 in units, or a lone dot in amount, shows the
            // toast and saves nothing.
            try {
                // An empty units box parses as 0, which the unitCount < 1 check then rejects. An
                // empty amount is stored as null, not 0.
                unitCount = TextUtils.isEmpty(units.getText()) ? 0 : Integer.parseInt(units.getText().toString());
                amountValue = TextUtils.isEmpty(amount.getText()) ? null : Double.valueOf(amount.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), R.string.error_add_item_details, Toast.LENGTH_SHORT).show();
                return;
            }
            // Brand, model and at least one unit are required, so units of 0 or -2 are refused.
            // Category and amount may stay empty.
            if (TextUtils.isEmpty(brand.getText()) || TextUtils.isEmpty(model.getText())
                    || TextUtils.isEmpty(units.getText()) || unitCount < 1) {
                Toast.makeText(getContext(), R.string.error_add_item_details, Toast.LENGTH_SHORT).show();
                return;
            }
            // An edit writes into the passed item object itself rather than into a copy.
            LedItem saved = item != null ? item : new LedItem();
            saved.brandCategoryName = category.getText().toString();
            saved.brand = brand.getText().toString();
            saved.brandModel = model.getText().toString();
            saved.units = unitCount;
            saved.amount = amountValue;
            // inserted is true only when the sheet opened with no item. The second flag is its
            // opposite, so exactly one of the two is set.
            boolean inserted = item == null;
            listener.onItemChanged(inserted, !inserted, index, saved);
            // The sheet is dismissed only after a successful save, once the listener has been
            // told.
            dismissSheet();
        });
    }
}
