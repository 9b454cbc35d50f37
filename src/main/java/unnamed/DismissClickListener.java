/*
 * Dialog button listener that dismisses whichever dialog raised the click; the owner argument is
 * not kept.
 */
package unnamed;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
  public DismissClickListener(DialogOwner owner) {}

  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }
}
