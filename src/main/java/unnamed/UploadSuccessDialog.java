package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import crimson.fullerton.rewardz.R;

/** Tells that a claim was sent; closing it closes the screen that sent it (a CloseListener). */
public class UploadSuccessDialog extends DialogFragment {

    /** The framework's form, used when it recreates the dialog: the claim's pk is in the arguments. */
    public UploadSuccessDialog() {
        setCancelable(false);
    }

    public UploadSuccessDialog(Context context, ReceiptEvent event) {
        this();
        Bundle arguments = new Bundle();
        arguments.putInt("pk", event.pk);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        return new AlertDialog.Builder(context)
                .setTitle(R.string.success)
                .setMessage(context.getString(R.string.claim_uploaded_successfully, requireArguments().getInt("pk")))
                .setPositiveButton(R.string.okay, (dialog, which) -> ((CloseListener) context).onClose())
                .create();
    }
}
