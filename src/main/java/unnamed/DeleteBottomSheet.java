/*
 * Bottom sheet that asks the user to confirm a deletion. It inflates the delete layout and
 * restyles the confirm and cancel controls with the theme color from ThemeHelper. Confirm hands
 * the stored position and item to the listener and then dismisses the sheet; cancel only dismisses
 * it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import crimson.fullerton.rewardz.R;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteBottomSheet extends BaseBottomSheet {
    public LedItem item;
    public final ReceiptFormData listener;
    public final int position;

    /**
     * The position and item are kept only so they can be handed back unchanged to the listener on
     * confirm.
     */
    public DeleteBottomSheet(ReceiptFormData updateCartAndWishListListener, int position, LedItem parcelableItem) {
        this.listener = updateCartAndWishListListener;
        this.position = position;
        this.item = parcelableItem;
    }

    /**
     * The listener's onItemChanged is called with both flags false before dismissSheet, so it runs
     * while the sheet is still showing.
     */
    public static final void onConfirmClick(DeleteBottomSheet deleteBottomSheet, View view) {
        deleteBottomSheet.listener.onItemChanged(false, false, deleteBottomSheet.position, deleteBottomSheet.item);
        deleteBottomSheet.dismissSheet();
    }

    /**
     * Cancel closes the sheet without notifying the listener, so nothing is changed.
     */
    public static final void onCancelClick(DeleteBottomSheet deleteBottomSheet, View view) {
        deleteBottomSheet.dismissSheet();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.led_bottom_sheet_delete, viewGroup, false);
    }

    /**
     * Styling and click wiring happen here rather than in onCreateView because they look up the
     * controls through getView on the inflated layout.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // other builds restyle the buttons with the configured theme color
        if (!Intrinsics.areEqual("com.example.brand.main", "com.example.brand.partner")) {
            ((AppCompatButton) (getView() == null ? null : getView().findViewById(R.id.btnConfirm))).setText(getString(R.string.confirm));
            ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tvCancel))).setText(getString(R.string.cancel));
            ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tvCancel))).setTextColor(Color.parseColor(ThemeHelper.getInstance(getContext()).getThemeColor()));
            ((AppCompatButton) (getView() == null ? null : getView().findViewById(R.id.btnConfirm))).setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(getContext()).getThemeColor()));
            // The confirm button gets a filled background in the theme color with 8px rounded
            // corners; setBackground replaces the plain color set on the line above.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(ThemeHelper.getInstance(getContext()).getThemeColor()));
            gradientDrawable.setCornerRadius(8.0f);
            ((AppCompatButton) (getView() == null ? null : getView().findViewById(R.id.btnConfirm))).setBackground(gradientDrawable);
            // The cancel label gets a white fill (-1 is opaque white as an ARGB int), a 5px stroke
            // in the theme color and the same 8px corners, so it reads as an outlined counterpart
            // to confirm.
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(-1);
            gradientDrawable2.setCornerRadius(8.0f);
            gradientDrawable2.setStroke(5, Color.parseColor(ThemeHelper.getInstance(getContext()).getThemeColor()));
            ((AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tvCancel))).setBackground(gradientDrawable2);
        }
        ((AppCompatButton) (getView() == null ? null : getView().findViewById(R.id.btnConfirm))).setOnClickListener(v -> onConfirmClick(this, v));
        // The listeners are attached outside the styling block, so both controls respond whether
        // or not the restyling ran.
        AppCompatTextView appCompatTextView = (AppCompatTextView) (getView() == null ? null : getView().findViewById(R.id.tvCancel));
        appCompatTextView.setOnClickListener(v -> onCancelClick(this, v));
    }
}
