/*
 * Asks the user for a reason to report a feed item and passes it, with the item's index and id
 * from the arguments, to the host's FeedOptionsListener. onAttach must run first to set the
 * listener and context that the click handlers in onViewCreated use. Confirm reports and dismisses
 * only when the reason is non-blank.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText

import crimson.fullerton.rewardz.R

class ReportAbuseBottomSheet: BaseBottomSheet() {

    private lateinit var mFeedOptionsListener: FeedOptionsListener

    private var attachedContext: Context? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_feed_report_abuse, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        mFeedOptionsListener = context as FeedOptionsListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the layout gives the confirm button a GradientDrawable background; any other
        // drawable makes this cast throw.
        val shape = requireView().findViewById<AppCompatButton>(ViewIds.btnConfirm).background as GradientDrawable
        shape.setColor(Color.parseColor(ThemeHelper.getInstance(attachedContext).themeColor))
        var index = -1
        var id = -1
        // Both stay -1 when there are no arguments, but become 0 when arguments exist without
        // these keys, since getInt defaults to 0.
        arguments?.let {
            index = it.getInt("feed_index")
            id = it.getInt("feed_id")
        }
        requireView().findViewById<AppCompatButton>(ViewIds.btnConfirm).setOnClickListener {
            val reason = requireView().findViewById<TextInputEditText>(ViewIds.edReport).text.toString()
            if(reason.trim().isEmpty()) {
                requireView().findViewById<EditText>(ViewIds.edReport).setError(attachedContext?.getString(R.string.valid_reason) ?: "")
            } else {
                // The reason is passed untrimmed; trimming is used only for the emptiness check.
                mFeedOptionsListener.onReportFeed(index, id, reason)
                dismissSheet()
            }
        }

        requireView().findViewById<AppCompatButton>(ViewIds.btnCancel).setOnClickListener {
            dismissSheet()
        }
    }
}
