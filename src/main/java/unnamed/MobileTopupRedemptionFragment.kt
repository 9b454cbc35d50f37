/*
 * Collects a mobile number and hands it to the host activity. onAttach keeps the context, casts it
 * to OnRedemptionReady and reads the theme colour. onActivityCreated then paints the submit button
 * with that colour and wires up three handlers: the submit click, the keyboard Done action and the
 * close area. Both submit paths end in submitMobileNumber, which hides the keyboard and checks the
 * text. It then either shows an error dialog or passes the number on and pops this fragment.
 * onAttach must run before the view setup, because the colour and listener are first read there.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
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

class MobileTopupRedemptionFragment : BaseFragment() {

    /**
     * Host activity, cast in onAttach; attaching to a context that does not implement
     * OnRedemptionReady throws ClassCastException there.
     */
    private lateinit var redemptionListener: OnRedemptionReady
    /**
     * Kept from onAttach for the input service, dialogs and strings; inside this class it shadows
     * the Fragment's own context property.
     */
    private var context: Context? = null
    /**
     * Theme colour string later given to Color.parseColor, which throws IllegalArgumentException
     * for a format it cannot parse.
     */
    private lateinit var backgroundColor: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        redemptionListener = context as OnRedemptionReady
        backgroundColor = ThemeHelper.getInstance(context).themeColor
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds2.fragment_mobile_topup_redemption, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pans the window rather than resizing it, so the focused field stays visible above the
        // keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val btnShape = GradientDrawable()
        // GradientDrawable takes the radius in pixels, not dp.
        btnShape.cornerRadius = (12).toFloat()
        btnShape.setColor(Color.parseColor(backgroundColor))
        requireView().findViewById<AppCompatButton>(ResourceIds.btnSubmit).background = btnShape
        requireView().findViewById<AppCompatButton>(ResourceIds.btnSubmit)
            .setOnClickListener { view ->
                onSubmitClick(view)
            }
        requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber)
            .setOnEditorActionListener { textView, actionId, event ->
                onEditorAction(textView, actionId, event)
            }

        requireView().findViewById<LinearLayout>(ResourceIds.llClose)
            .setOnClickListener { view ->
                onCloseClick(view)
            }
    }

    fun onSubmitClick(view: View) {
        submitMobileNumber()
    }

    fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {

        // Only Done submits and reports the action as consumed; returning false for others leaves
        // them to the default handling.
        return when(actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                submitMobileNumber()
                true
            }
            else -> {
                false
            }
        }
    }

    fun onCloseClick(view: View) {
        fragmentManager?.popBackStack()
    }

    private fun submitMobileNumber() {
        // The keyboard is hidden before validation, so it goes away whether the number is accepted
        // or rejected.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).windowToken, 0
        )
        val mobileNumber = requireView().findViewById<TextInputEditText>(ResourceIds.edMobileNumber).text.toString()
        // Empty input gets its own message; otherwise the length must be 8 to 14 characters
        // inclusive, so 7 or 15 characters show the correct-number error while 8 or 14 pass.
        if (Intrinsics.areEqual(
                mobileNumber,
                ""
            )
        ) {
                DialogHelper.getInstance().showDialog(
                    context as Activity, true, context?.getString(
                        StringResourceIds.error),
                        context?.getString(StringResourceIds.please_enter_mobile_number)
                    )
        } else if (mobileNumber.length < 8 || mobileNumber.length > 14) {
            DialogHelper.getInstance().showDialog(
                context as Activity, true, context?.getString(
                    StringResourceIds.error), context?.getString(
                    StringResourceIds.please_enter_correct_mobile_number)
            )
        } else {
            // The listener receives the number before this fragment asks to be popped.
            redemptionListener.onMobileNumberSubmitted(mobileNumber)
            fragmentManager?.popBackStack()
        }
    }

}
