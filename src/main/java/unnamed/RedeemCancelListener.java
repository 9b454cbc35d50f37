/*
 * onClick dismisses the dialog and does nothing else; the which argument is ignored, so any button
 * this listener is attached to behaves the same.
 */
package unnamed;

import android.content.DialogInterface;

/** The redeem confirmation's Cancel: nothing is sent, the form stays. */
public class RedeemCancelListener implements DialogInterface.OnClickListener {

    private final DeliveryAddressFragment fragment;

    public RedeemCancelListener(DeliveryAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
