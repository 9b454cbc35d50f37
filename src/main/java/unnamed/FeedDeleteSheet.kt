/*
 * Bottom sheet that asks the user to confirm deleting a feed entry and reports the choice to its
 * host. The host context is cast to FeedOptionsListener in onAttach, so a host that doesn't
 * implement it throws ClassCastException there. onViewCreated tints the confirm button with the
 * theme color, reads the entry's position and id from the arguments, switches the title and
 * description for polls, and makes both buttons dismiss the sheet.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import crimson.fullerton.rewardz.R

class FeedDeleteSheet : BaseBottomSheet() {

    lateinit var mFeedOptionsListener: FeedOptionsListener

    @JvmField
    var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        this.mFeedOptionsListener = context as FeedOptionsListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_feed_delete, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val btnConfirm2: AppCompatButton? = this.view?.findViewById(ViewIds.btnConfirm)
        val confirmBackground = btnConfirm2!!.background as GradientDrawable
        confirmBackground.setColor(Color.parseColor(ThemeHelper.getInstance(context).getThemeColor()))

        // These stay -1 only when no arguments bundle is set; a bundle that lacks a key yields 0
        // from getInt instead.
        var index = -1
        var feedID = -1
        var isPoll = false
        arguments?.let {
            index = it.getInt("feed_index")
            feedID = it.getInt("feed_id")
            isPoll = it.getBoolean("is_poll", false)
        }

        if (isPoll) {
            val tvDeleteTitle : AppCompatTextView? = this.view?.findViewById(ViewIds.tvDeleteTitle)
            tvDeleteTitle!!.text = context?.getString(R.string.delete_poll)

            val tvDeleteDescription : AppCompatTextView? = this.view?.findViewById(ViewIds.tvDeleteDescription)
            tvDeleteDescription!!.text = context?.getString(R.string.poll_delete_confirmation)
        }

        val btnConfirm : AppCompatButton? = this.view?.findViewById(ViewIds.btnConfirm)
        btnConfirm!!.setOnClickListener {
            // The index and id reach the host before the sheet is dismissed.
            mFeedOptionsListener.onDeleteFeed(index, feedID)
            dismissSheet()
        }

        val btnCancel : AppCompatButton? = this.view?.findViewById(ViewIds.btnCancel)
        btnCancel!!.setOnClickListener {
            dismissSheet()
        }
    }
}
