/*
 * Builds a dialog that the user cannot cancel; its message includes the event's pk, and its only
 * button calls onClose on the context the dialog was built with. The context is cast to
 * CloseListener only on the tap, so the activity that creates the dialog must implement that
 * interface, or the tap throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import crimson.fullerton.rewardz.R;

/** Tells that a claim was sent; closing it closes the screen that sent it (a CloseListener). */
public class UploadSuccessDialog extends DialogFragment {

    private final Context context;
    private final ReceiptEvent event;

    public UploadSuccessDialog(Context context, ReceiptEvent event) {
        this.context = context;
        this.event = event;
        // Back and outside taps do not dismiss it, so when the user closes it, they do so through
        // the button and onClose.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.success)
                .setMessage(context.getString(R.string.claim_uploaded_successfully, event.pk))
                .setPositiveButton(R.string.okay, (dialog, which) -> ((CloseListener) context).onClose())
                .create();
    }
}
