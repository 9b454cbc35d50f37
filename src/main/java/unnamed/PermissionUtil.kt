/*
 * Runs the runtime permission flow for one activity. checkPermission records the request code,
 * then either reports success at once or asks the system for only the missing permissions. The
 * activity passes the system's answer to onRequestPermissionsResult, which sorts it into exactly
 * one Callback method. Every report goes through a cast of the activity.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks for runtime permissions for an activity, which hears the outcome through Callback. */
class PermissionUtil(private val activity: Activity) {

    interface Callback {
        fun onPermissionGranted(widgetId: Int)
        fun onPartialPermissionGranted(widgetId: Int, urls: ArrayList<String>)
        fun onNeverAskAgain(widgetId: Int)
        fun onPermissionDenied(widgetId: Int)
        fun onPermissionsRequested(widgetId: Int, permissions: Array<String>)
    }

    /**
     * The cast happens on each use, so an activity that does not implement Callback fails with
     * ClassCastException at its first report.
     */
    private val callback get() = activity as Callback

    /** The request code it asked with last; a screen's onRequestPermissionsResult compares it. */
    var requestCode = 0

    /** Goes on at once when every permission is held; else asks the user for the missing ones. */
    fun checkPermission(permissions: ArrayList<String>, rationale: String, requestCode: Int) {
        this.requestCode = requestCode
        // An empty permission list leaves nothing missing, so it counts as all granted.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, missing, requestCode)
            callback.onPermissionsRequested(requestCode, missing)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = ArrayList<String>()
        // getOrNull treats a missing grant result as refused, so a grantResults array shorter than
        // permissions cannot throw.
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED) granted.add(permission)
        }
        when {
            // The order of these checks matters: full grant comes first, then partial. For
            // example, asking for two permissions and getting one reports partial with that one.
            // An empty array, as the system sends when the request is interrupted, fails every
            // branch except the last and reports denied.
            permissions.isNotEmpty() && granted.size == permissions.size -> callback.onPermissionGranted(requestCode)
            granted.isNotEmpty() -> callback.onPartialPermissionGranted(requestCode, granted)
            // This is reached only when nothing was granted. If the system would show no rationale
            // for at least one permission, the outcome is reported as never ask again.
            permissions.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                callback.onNeverAskAgain(requestCode)
            else -> callback.onPermissionDenied(requestCode)
        }
    }

    companion object {
        /** Says why a permission is needed; its button goes on with the listener. */
        @JvmStatic
        fun showAlert(activity: Activity, message: String, listener: DialogInterface.OnClickListener) {
            AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /** The app's page in the device's settings, where a refused permission can be given. */
        @JvmStatic
        fun openAppSettings(activity: Activity) {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
    }
}
