/*
 * Bottom-sheet base that gives subclasses a hook after the sheet's own dialog setup.
 */
package unnamed;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet of the receipt forms (document picker, delete confirmation) that closes itself. */
public abstract class BaseBottomSheet extends BottomSheetDialogFragment {

    /** Where a sheet that builds its own content view sets it into the dialog (PointSummaryFragment). */
    public void onSetupDialog(Dialog dialog, int style) {
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Runs after super, so a subclass sees the dialog already prepared by the base sheet.
        onSetupDialog(dialog, style);
    }

    public void dismissSheet() {
        dismissAllowingStateLoss();
    }
}
