/*
 * Builds an AlertDialog whose positive button passes true and whose negative button passes false
 * to onDeleteConfirmed. Dismissing it any other way, such as with back, calls nothing.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks before an address is deleted, and tells the host activity (a Listener) the answer. */
class AddressOptionsFragment : DialogFragment() {

    interface Listener {
        fun onDeleteConfirmed(confirmed: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host is cast when the dialog is created, so a host activity that does not implement
        // Listener throws ClassCastException here.
        val listener = requireActivity() as Listener
        return AlertDialog.Builder(requireContext())
            .setTitle(StringResourceIds.message)
            .setMessage(crimson.fullerton.rewardz.R.string.delete_address_confirmation)
            .setPositiveButton(crimson.fullerton.rewardz.R.string.delete) { _, _ -> listener.onDeleteConfirmed(true) }
            .setNegativeButton(crimson.fullerton.rewardz.R.string.cancel) { _, _ -> listener.onDeleteConfirmed(false) }
            .create()
    }
}
