/*
 * Dismisses first and then calls the fragment's saveDeliveryAddress, so the confirmation is off
 * screen before the save begins; which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

/** The redeem confirmation's OK: the delivery address is saved, and the reward redeemed after it. */
public class RedeemConfirmListener implements DialogInterface.OnClickListener {

    private final DeliveryAddressFragment fragment;

    public RedeemConfirmListener(DeliveryAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.saveDeliveryAddress();
    }
}
