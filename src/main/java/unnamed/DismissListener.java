/*
 * A shared, stateless click listener that dismisses the dialog it is attached to, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
