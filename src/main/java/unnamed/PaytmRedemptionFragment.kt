/*
 * Fragment that collects a mobile number for a redemption and hands it to the host activity, which
 * must implement OnRedemptionReady. The theme color is read in onAttach and later used for the
 * submit button's rounded background. Both the submit button and the keyboard's done action lead
 * to submitMobileNumber, which hides the keyboard, shows an error dialog for an empty or
 * wrong-length number, and otherwise passes the number to the host and pops this fragment off the
 * back stack. The close control pops the back stack without submitting.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Intrinsics

class PaytmRedemptionFragment : BaseFragment() {

    lateinit var backgroundColor: String
    lateinit var mOnRedemptionReady: OnRedemptionReady

    @JvmField
    var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.mOnRedemptionReady = context as OnRedemptionReady

        backgroundColor = ThemeHelper.getInstance(context).themeColor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(RedemptionLayoutIds.fragment_paytm_redemption, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pan mode shifts the window so the focused number field stays above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val shape = GradientDrawable()
        shape.cornerRadius = 12f
        shape.setColor(Color.parseColor(backgroundColor))
        view!!.findViewById<AppCompatButton>(ViewIds.btnSubmit).background = shape

        view!!.findViewById<AppCompatButton>(ViewIds.btnSubmit)!!.setOnClickListener {
            submitMobileNumber()
        }

        view!!.findViewById<TextInputEditText>(ViewIds.edMobileNumber).setOnEditorActionListener(TextView.OnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                submitMobileNumber()
                // Returning true consumes the done action; other actions return false and keep
                // their default handling.
                return@OnEditorActionListener true
            }
            false
        })

        view!!.findViewById<LinearLayout?>(ViewIds.llClose)!!.setOnClickListener {
                fragmentManager?.popBackStack()
        }
    }

    fun submitMobileNumber() {

        // Hides the keyboard first so it doesn't cover the error dialog or linger after the
        // fragment is popped.
        val imm = mContext?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view!!.findViewById<TextInputEditText>(ViewIds.edMobileNumber).windowToken, 0)

        val mobileNumber = view!!.findViewById<TextInputEditText>(ViewIds.edMobileNumber).text.toString()

        if (Intrinsics.areEqual(mobileNumber, "")) {
            DialogHelper.getInstance().showDialog(mContext as Activity, true, mContext?.getString(StringResourceIds.error), mContext?.getString(StringResourceIds.please_enter_mobile_number))
            return
        }

        // Any length other than exactly 10 fails, so 9 or 11 characters get the correct-number
        // message.
        if (mobileNumber.length < 10 || mobileNumber.length > 10) {
            DialogHelper.getInstance().showDialog(mContext as Activity, true, mContext?.getString(StringResourceIds.error), mContext?.getString(StringResourceIds.please_enter_correct_mobile_number))
            return
        }

        mOnRedemptionReady.onNewAddressSubmitted(mobileNumber)
        fragmentManager?.popBackStack()
    }
}
