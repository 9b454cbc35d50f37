/*
 * Collects a delivery phone number for a points redemption and hands it to the host activity.
 * onAttach captures the context, the host as RedemptionListener and the theme color.
 * onActivityCreated prefills the saved number, reads the points argument, and wires the submit
 * button, the keyboard Done action and the close row. Both submit paths run through
 * submitMobileNumber, which validates the number, stores it in ThemeHelper and only then notifies
 * the listener.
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

class PhoneRedemptionFragment: BaseFragment() {
    private lateinit var backgroundColor: String
    private var mContext: Context? = null
    private var points = 0
    private lateinit var mOnRedemptionReady: RedemptionListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_physical_delivery_with_phone_number_redemption, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host activity must implement RedemptionListener; otherwise this cast throws
        // ClassCastException at attach time.
        mOnRedemptionReady = context as RedemptionListener

        backgroundColor = ThemeHelper.getInstance(context).themeColor
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).setText(ThemeHelper.getInstance(mContext).phoneNumber)

        arguments?.let {
            // getInt returns 0 when the key is absent, so a missing points value is reported to
            // the listener as 0.
            points = it.getInt("points")
        }

        val shape = GradientDrawable()
        shape.cornerRadius = 12f
        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // parsable color string.
        shape.setColor(Color.parseColor(backgroundColor))
        requireView().findViewById<AppCompatButton>(ResourceIds.btnSubmit).background = shape

        requireView().findViewById<AppCompatButton>(ResourceIds.btnSubmit).setOnClickListener {
            submitMobileNumber()
        }
        requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when(actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitMobileNumber()
                    true
                }
                else -> false
            }
        }
        requireView().findViewById<LinearLayout>(ResourceIds.llClose).setOnClickListener {
            // Closing pops the fragment without calling the listener, so no number is reported.
            fragmentManager?.popBackStack()
        }
    }

    private fun submitMobileNumber() {
        val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).windowToken, 0)
        val number = requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).text.toString()
        // Empty input and input rejected by ApiEndpoints.isValidPhoneNumber each show their own
        // error dialog and leave the fragment open.
        if(number.isEqual("")) {
            DialogHelper.getInstance().showDialog(mContext as Activity, true, mContext?.getString(StringResourceIds.error), mContext?.getString(StringResourceIds.please_enter_mobile_number))
        }else if(!ApiEndpoints.isValidPhoneNumber(number)) {
            DialogHelper.getInstance().showDialog(mContext as Activity, true, mContext?.getString(StringResourceIds.error), mContext?.getString(StringResourceIds.please_enter_correct_mobile_number))
        } else {
            ThemeHelper.getInstance(mContext).setPhoneNumber(number)
            fragmentManager?.popBackStack()
            // Runs after the number is saved and the pop is requested, so the listener can read
            // the new number from ThemeHelper.
            mOnRedemptionReady.onDeliveryMobileEntered(number, points)
        }
    }
}
