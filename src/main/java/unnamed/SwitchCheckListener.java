/*
 * Copies a switch's checked state into the checked field of the OrgListModel.OrgItem given at
 * construction, each time the state changes.
 */
package unnamed;

import android.widget.CompoundButton;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final OrgListModel.OrgItem owner;

    public SwitchCheckListener(OrgListModel.OrgItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.owner.checked = isChecked;
    }
}
