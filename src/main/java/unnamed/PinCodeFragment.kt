/*
 * Shows a PIN entry screen whose host must implement OnRedemptionReady. onAttach stores the
 * context, the listener and the theme colour, and onActivityCreated then styles the submit button
 * and wires up its handlers. The submit button and the keyboard's Done action both call
 * submitPinCode. That method hides the keyboard and either shows an error for empty input or hands
 * the PIN to the host and leaves.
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

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText

class PinCodeFragment : BaseFragment() {

    /**
     * This is set in onAttach, and the cast there throws if the host context does not implement
     * OnRedemptionReady.
     */
    private lateinit var redemptionListener: OnRedemptionReady
    private var mContext: Context? = null
    /**
     * This is read in onActivityCreated, so onAttach must run first or the access throws.
     */
    private lateinit var backgroundColor: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds2.fragment_pin_code, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Pan mode moves the window so the focused PIN field stays visible above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val drawable = GradientDrawable()
        drawable.cornerRadius = 12F
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        drawable.setColor(Color.parseColor(backgroundColor))
        view?.findViewById<AppCompatButton>(ResourceIds.btnSubmit)!!.background = drawable

        view?.findViewById<AppCompatButton>(ResourceIds.btnSubmit)!!.setOnClickListener(this::onSubmitClicked)

        view?.findViewById<TextInputEditText>(ResourceIds.edPinCode)!!.setOnEditorActionListener { tv, actionId, e ->
            val imeAction = actionId == EditorInfo.IME_ACTION_DONE
            if (imeAction) {
                onEditorActionDone()
            }
            // Returning true only for Done consumes that action, while other IME actions keep
            // their default handling.
            imeAction
        }

        view?.findViewById<LinearLayout>(ResourceIds.llClose)!!.setOnClickListener(this::onCloseClicked)
    }

    private fun onSubmitClicked(v: View){
        submitPinCode()
    }

    private fun onEditorActionDone() {
        submitPinCode()
    }

    private fun onCloseClicked(v: View) {
        // Closing leaves without calling the listener, so the host gets no PIN.
        fragmentManager?.popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        redemptionListener = context as OnRedemptionReady
        backgroundColor = ThemeHelper.getInstance(context).themeColor
    }

    private fun submitPinCode() {
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            view?.findViewById<TextInputEditText>(ResourceIds.edPinCode)!!.windowToken,
            0
        )
        val pinCode = view?.findViewById<TextInputEditText>(ResourceIds.edPinCode)!!.text.toString()

        // Only a completely empty string is rejected, so input made of spaces is still passed on.
        if (pinCode == "") {
            // The cast requires the attached context to be an Activity.
            DialogHelper.getInstance().showDialog(
                mContext as Activity, true,
                mContext?.getString(StringResourceIds.error),
                mContext?.getString(StringResourceIds.please_enter_code)
            )
        }
        else {
            redemptionListener.onPasswordEntered(pinCode)
            // The listener is called before the fragment is popped, while the view still exists.
            fragmentManager?.popBackStack()
        }
    }
}
