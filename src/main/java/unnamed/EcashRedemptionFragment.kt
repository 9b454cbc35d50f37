/*
 * Shows a form for redeeming points as e-cash: the user types a dollar amount and a phone number.
 * Each edit to the amount is parsed and multiplied by a stored cash multiplier to show the points
 * required. Submitting checks the amount (10 to 1,000,000) and the phone number. It then either
 * reports the redemption to the host right away, or first saves a changed number through a
 * profile-edit request whose success callback finishes the redemption. The fields amount, points
 * and phoneNumber carry the checked values to that final notification. onAttach must run before
 * onActivityCreated, because it sets mContext and the listener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.textfield.TextInputEditText
import com.velnelin.rewardsm.module.activities.EditProfile

import retrofit2.Call
import retrofit2.Response

class EcashRedemptionFragment : BaseFragment(),
	ApiCallback<Any> {
	/**
	 * Set in onAttach. Used for theme lookup, strings, dialogs and the keyboard service.
	 */
	var mContext: Context? = null

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
		sharedDatabase = ThemeHelper.getInstance(mContext)
		val multiplier = sharedDatabase.preferences.getString("cash_multiplier", "")
		// An empty preference means one point per dollar; otherwise the stored text is parsed, so
		// "2.5" gives 2.5.
		cashMultiplier = if (multiplier == "") 1.0 else multiplier?.toDouble()!!

		val drawable = GradientDrawable()
		drawable.setColor(Color.parseColor(sharedDatabase.getThemeColor()))
		drawable.cornerRadius = 12f

		requireView().findViewById<AppCompatButton>(ResourceIds.btnProceed).background =
			drawable
		// Before any amount is typed, the label shows the multiplier truncated to a whole number,
		// so 2.5 shows "2".
		requireView().findViewById<AppCompatTextView>(ResourceIds.tvLblPointsRequired).text =
			String.format(
				"%s %s",
				cashMultiplier.toInt().toString(),
				mContext?.getString(StringResourceIds.points_required)
			)

		// Puts the cursor after whatever text the field starts with, so typing appends after it.
		requireView().findViewById<TextInputEditText>(ResourceIds.edAmount).setSelection(
			requireView().findViewById<TextInputEditText>(ResourceIds.edAmount).text?.length!!
		)
		requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
			.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence,
					start: Int,
					count: Int,
					after: Int
				) {
				}

				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
					// Every edit recomputes amount and points, so the label follows the field
					// live.
					onAmountTextChanged(this@EcashRedemptionFragment, s.toString())
				}

				override fun afterTextChanged(s: Editable) {
					// The amount field always keeps its "$" prefix
					if (!s.toString().startsWith("$")) {
						// Replaces the whole text with "$" rather than prepending it, so typed
						// text without the prefix is discarded. The setText call fires this
						// watcher again, but "$" passes the check, so it does not loop.
						requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
							.setText("$")
						requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
							.setSelection(
								requireView().findViewById<TextInputEditText>(ResourceIds.edAmount).text?.length!!
							)
					}
				}
			})

		requireView().findViewById<LinearLayout>(ResourceIds.llClose).setOnClickListener {
			onCloseClicked(this, it)
		}
		requireView().findViewById<AppCompatButton>(ResourceIds.btnProceed).setOnClickListener {
			onProceedClicked(this, it)
		}
		requireView().findViewById<AppCompatButton>(ResourceIds.btnRegisterNow).setOnClickListener {
			onRegisterClicked(this, it)
		}

		requireView().findViewById<TextInputEditText>(ResourceIds.edPhoneNumber)
			.setText(sharedDatabase.getPhoneNumber())
		requireView().findViewById<TextInputEditText>(
			ResourceIds.edPhoneNumber
		).setOnEditorActionListener(object : TextView.OnEditorActionListener {
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				// The keyboard's Done action on the phone field submits exactly as the Proceed
				// button does.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitFromKeyboard(this@EcashRedemptionFragment)
					return true
				}
				return false
			}
		})
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		this.mContext = context
		// The hosting activity must implement OnRedemptionReady, or this cast throws.
		redemptionListener = context as OnRedemptionReady
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(LayoutIds2.layout_e_cash_redemption, container, false)
	}

	/**
	 * amount, points and phoneNumber hold the last checked values that notifyRedemptionAndClose
	 * passes on.
	 */
	internal lateinit var redemptionListener: OnRedemptionReady
	internal var amount = 0
	internal var points = 0

	internal lateinit var sharedDatabase: ThemeHelper
	internal var cashMultiplier = 1.0

	/**
	 * Drops the first character, parses the rest as a decimal and truncates it to an int. For
	 * example, "$12.9" gives 12, and with a multiplier of 2.5 that is 30 points.
	 */
	private fun updatePointsFromAmount(s: String) {
		var s: String? = s
		// Drop the leading "$" before parsing
		if (s!!.isNotEmpty()) {
			s = s.substring(1, s.length)
		}

		// When the remainder is blank or "$", amount and the label keep their previous values.
		if (s.trim { it <= ' ' } != "$") {
			if (s.trim { it <= ' ' } != "") {
				// Text that does not parse yields 0, which clears the label below.
				amount = s.toDoubleOrNull()?.toInt() ?: 0
				if (amount > 1000000) {
					DialogHelper.getInstance()
						.showDialog((mContext as Activity), true, getString
							(StringResourceIds.error),
							mContext?.getString(
								StringResourceIds.max_ecash_amount
							)
						)
					// Clearing the field makes the watcher put the "$" prefix back.
					requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
						.setText("")
				} else if (amount in 1..1000000) {
					points = (amount * cashMultiplier).toInt()
					requireView().findViewById<AppCompatTextView>(ResourceIds.tvLblPointsRequired).text =
						String.format(
							"%s %s",
							points.toString(),
							mContext?.getString(StringResourceIds.points_required)
						)

				} else {
					requireView().findViewById<AppCompatTextView>(ResourceIds.tvLblPointsRequired).text =
						""
				}
			}
		}
	}

	private fun hideKeyboard() {
		val imm =
			mContext?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

		// Uses the phone field's window token when the view still exists, otherwise null.
		imm.hideSoftInputFromWindow(
			if (view?.findViewById<View>(
					ResourceIds.edPhoneNumber
				) != null
			) requireView().findViewById<TextInputEditText>(
				ResourceIds.edPhoneNumber
			).windowToken else null, 2
		)
	}

	/**
	 * Closes this screen first, then hands the stored amount, phone number and points to the host.
	 */
	private fun notifyRedemptionAndClose() {
		fragmentManager?.popBackStack()
		redemptionListener.onPhoneRedeemed(
			amount,
			phoneNumber,
			points
		)
	}

	private var phoneNumber = ""

	/**
	 * Only reached after a profile update, so the new number is stored locally. A later redemption
	 * with the same number then skips the request.
	 */
	override fun onSuccess(response: Response<Any>?, a1: ApiRequest.RequestType?) {
		sharedDatabase.setPhoneNumber(phoneNumber)
		notifyRedemptionAndClose()
	}

	/**
	 * The screen stays open with its inputs, so the user can retry.
	 */
	override fun onFailure(call: Call<Response<Any>>?, e: Throwable?, a1: ApiRequest.RequestType?) {
		DialogHelper.getInstance()
			.showDialog((mContext as Activity), true, mContext?.getString(
				StringResourceIds.error
			), mContext?.getString(
				StringResourceIds.mobile_update_fail_try_again
			)
			)
	}

	/**
	 * Checks run in order: a bare "$" amount, then a blank or invalid phone number, then the
	 * amount range. Only the first failing check shows its error.
	 */
	private fun submitRedemption() {
		val amountString = requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
			.text!!.toString()
		phoneNumber = requireView().findViewById<TextInputEditText>(
			ResourceIds.edPhoneNumber
		).text!!.toString()

		if (amountString.trim { it <= ' ' } == "$") {
			requireView().findViewById<TextInputEditText>(ResourceIds.edAmount).error =
				mContext?.getString(
					StringResourceIds.pls_enter_amount
				)
		} else if (phoneNumber.trim { it <= ' ' } == "" || !ApiEndpoints.isValidPhoneNumber(phoneNumber)) {
			requireView().findViewById<TextInputEditText>(ResourceIds.edPhoneNumber).error =
				mContext?.getString(
					StringResourceIds.pls_enter_valid_mob_no
				)
		} else {
			// Re-parses the amount so the range checks use the submitted text. For example, "$5"
			// gives 5, which hits the minimum-amount error.
			updatePointsFromAmount(amountString)
			if (amount < 10) {
				requireView().findViewById<TextInputEditText>(ResourceIds.edAmount).error =
					mContext?.getString(
						StringResourceIds.pls_enter_min_amount
					)
			} else if (amount in 10..1000000) {
				hideKeyboard()
				// A changed phone number is saved to the profile before redeeming
				val noTransNeeded = sharedDatabase.getPhoneNumber() == phoneNumber
				// An unchanged number needs no server update.
				if (noTransNeeded) {
					notifyRedemptionAndClose()
				} else {
					val editProfile = EditProfile.ProfileRequest()
					editProfile.phone = phoneNumber
					// The callback wrapper routes the result back to onSuccess or onFailure here
					// and shows the updating-data message meanwhile.
					ApiService.getInstance(
						mContext
					).editProfile(
						DialogHelper.getInstance().headers,
						editProfile,
						ApiCallback2(
							mContext,
							this, true, getString(
								StringResourceIds.updating_data
							),
							ApiRequest.RequestType.EDIT_PROFILE
						)
					)
				}
			} else {
				// Amounts above 1,000,000 show the same maximum-amount dialog as live typing does,
				// and the field is cleared.
				DialogHelper.getInstance()
					.showDialog((mContext as Activity), true, getString
						(StringResourceIds.error),
						mContext?.getString(
							StringResourceIds.max_ecash_amount
						)
					)
				requireView().findViewById<TextInputEditText>(ResourceIds.edAmount)
					.setText("")
			}
		}
	}

	/**
	 * Listener forwarders that take the fragment explicitly and call its private methods.
	 */
	companion object {
		private fun onAmountTextChanged(fragment: EcashRedemptionFragment, s: String) {
			fragment.updatePointsFromAmount(s)
		}

		private fun submitFromKeyboard(fragment: EcashRedemptionFragment) {
			fragment.submitRedemption()
		}

		private fun onCloseClicked(fragment: EcashRedemptionFragment, view: View) {
			// Pops the screen, then hides the keyboard. hideKeyboard still works if the view is
			// already gone, because it passes a null token.
			fragment.fragmentManager?.popBackStack()
			fragment.hideKeyboard()
		}

		private fun onProceedClicked(fragment: EcashRedemptionFragment, view: View) {
			fragment.submitRedemption()
		}

		private fun onRegisterClicked(fragment: EcashRedemptionFragment, view: View) {
			// Opens the registration page in an external app that handles web links.
			fragment.startActivity(
				Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://www.dbs.com.sg/personal/promotion/paynow")
				)
			)
		}
	}
}
