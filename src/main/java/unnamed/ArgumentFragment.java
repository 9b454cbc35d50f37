/*
 * A dialog fragment that exposes the Dialog it built so callers can reach it, and closes it either
 * normally or after state has been saved.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment that keeps its dialog in dialog, and closes it with closeDialog.
 */
public class ArgumentFragment extends DialogFragment {
    public Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept in the field as well as returned, so the field stays null until the
        // framework first asks for a dialog.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /** Dismisses the dialog; allowStateLoss dismisses it even after the state was saved;
     * fromOnDismiss is not read. */
    public void closeDialog(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
