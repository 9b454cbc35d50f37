package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A bottom sheet of the receipt forms (document picker, delete confirmation) that closes itself. */
public abstract class BaseBottomSheet extends BottomSheetDialogFragment {

    public void dismissSheet() {
        dismissAllowingStateLoss();
    }
}
