/*
 * Dialog button listener that starts a connection for the provider named at construction. The name
 * is matched against jawbone, fitbit and garmin ignoring case, so "FitBit" connects as "fitbit".
 * Any other name does nothing, and the pressed button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

public class ProviderDialogClickListener implements DialogInterface.OnClickListener {
    public final DeviceConnector owner;
    public final String providerName;

    public ProviderDialogClickListener(DeviceConnector owner, String providerName) {
        this.owner = owner;
        this.providerName = providerName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (providerName.equalsIgnoreCase("jawbone"))
        {
            DeviceConnector.connectTo(owner, "jawbone");

        }
        else if (providerName.equalsIgnoreCase("fitbit"))
        {
            DeviceConnector.connectTo(owner, "fitbit");
        }
        else if (providerName.equalsIgnoreCase("garmin"))
        {
            DeviceConnector.connectTo(owner, "garmin");
        }

    }
}
