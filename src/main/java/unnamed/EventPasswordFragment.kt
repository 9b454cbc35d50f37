/*
 * Shows a password entry screen whose result goes to the hosting context. onAttach must run first:
 * it stores the context, casts it to PasswordListener and reads the theme colour that
 * onActivityCreated later uses to style the submit button. The close button pops the fragment;
 * both the submit button and the keyboard's Done action lead to submitPassword. submitPassword
 * hides the keyboard, shows an alert on empty input, and otherwise hands the text to the listener
 * before popping the back stack.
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
import android.widget.TextView
import crimson.fullerton.rewardz.R
import kotlinx.android.synthetic.main.fragment_password_event.*
import utils.AppController
import kotlin.jvm.internal.Intrinsics

class EventPasswordFragment  : BaseFragment() {




    /**
     * Kept from onAttach; submitPassword casts it to Activity for the alert and uses it for the
     * input method service and strings.
     */
    private var mContext: Context? = null
    private lateinit var backgroundColor:String
    /**
     * Assigned by casting the host context, so a host that does not implement PasswordListener
     * throws ClassCastException when the fragment attaches.
     */
    private lateinit var  listener: PasswordListener

    interface PasswordListener {
        fun onPasswordEntered(password:String)
    }

    private fun onCloseClicked(view: View) {
        fragmentManager?.popBackStack()

    }

    private fun onSubmitClicked(view: View) {
        submitPassword()
    }

    /**
     * Returns true only for IME_ACTION_DONE, marking the action as consumed; other editor actions
     * return false and keep their default handling.
     */
    private fun onEditorActionDone(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPassword()
            return true
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Pans the window so the focused password field stays visible above the keyboard instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        val drawable = GradientDrawable()

        drawable.cornerRadius = 12f
        // backgroundColor is lateinit and set in onAttach, and Color.parseColor throws
        // IllegalArgumentException for text it cannot parse as a colour.
        drawable.setColor(Color.parseColor(backgroundColor))
        btnSubmit.background = drawable


        llClose.setOnClickListener {
            onCloseClicked(it)
        }

        btnSubmit.setOnClickListener {
            onSubmitClicked(it)
        }

        edPassword.setOnEditorActionListener { view, actionId, event ->
            onEditorActionDone(view, actionId, event)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        listener= context as PasswordListener
        backgroundColor=ThemeHelper.getInstance(context).themeColor
    }

     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_password_event, container, false)
    }

     fun submitPassword() {
        val imm =
            mContext?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edPassword.windowToken, 0)

        val password = edPassword.text.toString()

        // Only a completely empty string triggers the alert; input made only of spaces still goes
        // to the listener.
        if (Intrinsics.areEqual(password, "")) {
            AppController.getInstance().showAlert(
                mContext as Activity,
                true,
                mContext?.getString(R.string.error),
                mContext?.getString(R.string.please_enter_the_password)
            )
        } else {
            // The listener gets the password before the fragment removes itself from the back
            // stack.
            listener.onPasswordEntered(password)
            fragmentManager?.popBackStack()
         }
    }
}
