/*
 * Runnable that detaches the given Alert from its parent ViewGroup. Any exception, such as from a
 * null parent or a parent that is not a ViewGroup, is logged under this class's simple name
 * instead of being thrown.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import com.tapadoo.alerter.Alert;

public final class AlertRemover implements Runnable {

    public final Alert alert;

    public AlertRemover(Alert alert) {
        this.alert = alert;
    }

    @Override
    public void run() {
        try {
            ((ViewGroup) alert.getParent()).removeView(alert);
        } catch (Exception e) {
            Log.e(AlertRemover.class.getSimpleName(), Log.getStackTraceString(e));
        }
    }
}
