/*
 * Shows a delivery-address form for a physical product, either empty or prefilled from an address
 * passed in for editing. The entered values are checked in a fixed order, and the first failing
 * check opens an error dialog. A valid address is then either handed straight back to the caller
 * or sent to the address API to be saved or edited. The activity reports its outcome only through
 * setResult, with the extras user_address, is_edit and is_saved_address. Province names are shown
 * localized and converted back to English before they are used.
 */
package com.velnelin.rewardsm.module.activities

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velnelin.rewardsm.module.utils.BaseActivity

import retrofit2.Call
import retrofit2.Response

import unnamed.AddressModel
import unnamed.ApiCallback
import unnamed.ApiEndpoints
import unnamed.ApiCallback2
import unnamed.ApiService
import unnamed.ArrayResources
import unnamed.DialogHelper
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.SelectionDialog
import unnamed.ThemeHelper
import unnamed.StringResourceIds
import unnamed.StringUtils
import unnamed.StyleResources
import androidx.core.widget.CompoundButtonCompat
import unnamed.getLanguage
import kotlin.jvm.internal.Intrinsics
import unnamed.ApiRequest

/**
 * Registers itself as the ApiCallback for the save and edit requests, so the server's reply comes
 * back through onSuccess and onFailure.
 */
class PhysicalProductAddressActivity : BaseActivity(), ApiCallback<AddressModel> {

    /**
     * Mirrors the save-address checkbox and decides, with isEdit, whether onProceedClicked calls
     * the server or returns the address locally.
     */
    private var isNewAddress: Boolean = false
    /**
     * Read once from the "is_edit" extra and echoed back in the result, so the caller can tell an
     * edit from a new entry.
     */
    private var isEdit = false
    /**
     * Server key of the address being edited, taken from its pk; stays 0 when no address extra was
     * supplied.
     */
    private var editAddressId = 0
    /**
     * These strings are filled from the form only when proceed is pressed, so they hold the last
     * submitted values, not live input.
     */
    private var firstName: String = ""
    private var lastName: String = ""
    private var email: String = ""
    private var addressLine1: String = ""
    private var addressLine2: String = ""
    private var contactNumber: String = ""
    private var pincode: String = ""
    private var province: String = ""
    private var country: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds2.activity_physical_product_address)

        // Nullable when the intent has no extras; it is only used as the format argument of the
        // fee notice.
        val deliveryFees = intent?.extras?.getInt("delivery_fees", 0)
        isEdit = intent?.extras?.getBoolean("is_edit", false) ?: false
        // Used only when is_edit is true; a missing parcel leaves the form empty while it is still
        // titled as an edit.
        val addresses = intent?.extras?.getParcelable<AddressModel>("user_address")

        findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).text = getString(StringResourceIds.product_delivery_fees_info, deliveryFees)
        findViewById<TextInputLayout>(ResourceIds.tilPincode).hint = getString(StringResourceIds.postcode_optional)
        // For this one package name, the postcode becomes required and the province picker is
        // shown; the same check guards the pincode and province validation later.
        if (baseContext.packageName == "com.rewardz.ttts") {
            findViewById<TextInputLayout>(ResourceIds.tilPincode).hint = getString(StringResourceIds.pincode)
            findViewById<AppCompatTextView>(ResourceIds.edProvince).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tilProvince).visibility = View.VISIBLE
        }
        if (isEdit) {
            findViewById<AppCompatTextView>(ResourceIds.tvTitle).text = getString(StringResourceIds.edit_address)
            if (addresses != null) {
                findViewById<TextInputEditText>(ResourceIds.edFirstName).setText(addresses.first_name)
                findViewById<TextInputEditText>(ResourceIds.edLastName).setText(addresses.last_name)
                findViewById<TextInputEditText>(ResourceIds.edEmail).setText(addresses.email)
                findViewById<TextInputEditText>(ResourceIds.edAddress1).setText(addresses.address_line_1)
                findViewById<TextInputEditText>(ResourceIds.edAddress2).setText(addresses.address_line_2)
                findViewById<TextInputEditText>(ResourceIds.edContactNumber).setText(addresses.contact_number)
                findViewById<TextInputEditText>(ResourceIds.edPincode).setText(addresses.pincode)
                // A blank province leaves the field empty with a prompt, so it needs no
                // translation.
                if (TextUtils.isEmpty(addresses.province)) {
                    findViewById<AppCompatTextView>(ResourceIds.edProvince).hint =
                        resources.getString(StringResourceIds.select_province)
                } else {
                    // Stored provinces are English names, so for other languages they are looked
                    // up in the English array and shown with the localized entry at the same
                    // index.
                    findViewById<AppCompatTextView>(ResourceIds.edProvince).text =
                        if (getLanguage(applicationContext) == "en") addresses.province else
                         translateProvinceName(addresses.province, resources.getStringArray(ArrayResources.province_state_names_english),resources.getStringArray(ArrayResources.province_state_names))
                }
                findViewById<TextInputEditText>(ResourceIds.edCountry).setText(addresses.country)
                editAddressId = addresses.pk
            }
            // Editing never sends the user through the redeem flow, so the fee notice and save
            // checkbox are hidden and the button reads save.
            findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).visibility = View.GONE
            findViewById<Button>(ResourceIds.btnProceed).text = getString(StringResourceIds.save)
            findViewById<AppCompatCheckBox>(ResourceIds.cbSaveAddress).visibility = View.GONE
        }

        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // valid colour, which would stop onCreate.
        val parsedColorA = Color.parseColor(ThemeHelper.getInstance(this).themeColor)

        val drawableMultiple = GradientDrawable()
        drawableMultiple.setColor(parsedColorA)
        drawableMultiple.cornerRadius = 8f

        findViewById<Button>(ResourceIds.btnProceed).background = drawableMultiple

        // ColorStateList uses the first state set that matches; the negated state_checked entry
        // matches unchecked boxes (light grey), the second matches checked boxes (theme colour).
        var colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),  // unchecked

                intArrayOf(android.R.attr.state_checked) // checked
            ),
            intArrayOf(
                Color.LTGRAY,
                parsedColorA
            )
        )
        CompoundButtonCompat.setButtonTintList(findViewById<AppCompatCheckBox>(ResourceIds.cbSaveAddress), colorStateList)

        findViewById<AppCompatTextView>(ResourceIds.edProvince).setOnClickListener { showProvinceDialog() }
        findViewById<Button>(ResourceIds.btnProceed).setOnClickListener { onProceedClicked(it) }
        findViewById<LinearLayout>(ResourceIds.llBack).setOnClickListener { onBackClicked(it) }
        // Returning true consumes the Done action after hiding the keyboard; any other action
        // falls through to default handling.
        findViewById<TextInputEditText>(ResourceIds.edCountry).setOnEditorActionListener { _, actionID, _ ->
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(findViewById<TextInputEditText>(ResourceIds.edCountry))
                true
            } else {
                false
            }
        }
        findViewById<AppCompatCheckBox>(ResourceIds.cbSaveAddress).setOnCheckedChangeListener { button, isChecked -> onNewAddressToggled(button, isChecked) }
    }

    /**
     * Sets a cancelled result with an empty intent before the default back handling, so the caller
     * sees RESULT_CANCELED and no address.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
        finish()
    }

    /**
     * Checking the box relabels the screen for adding and saving an address and hides the fee
     * notice; unchecking restores the redeem wording.
     */
    private fun onNewAddressToggled(button: CompoundButton, isChecked: Boolean) {
        isNewAddress = isChecked
        findViewById<Button>(ResourceIds.btnProceed).text =
            getString(if (isChecked) StringResourceIds.add else StringResourceIds.redeem)
        findViewById<AppCompatTextView>(ResourceIds.tvTitle).text =
            getString(if (isChecked) StringResourceIds.add_new_address else StringResourceIds.delivery_address)
        findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).visibility = if (isChecked) View.GONE else View.VISIBLE

    }

    /**
     * Reads every field, then runs the checks below; only one dialog is shown per press, for the
     * first failure in order.
     */
    private fun onProceedClicked(view: View) {
        firstName = findViewById<TextInputEditText>(ResourceIds.edFirstName).text.toString()
        lastName = findViewById<TextInputEditText>(ResourceIds.edLastName).text.toString()
        email = findViewById<TextInputEditText>(ResourceIds.edEmail).text.toString()
        addressLine1 = findViewById<TextInputEditText>(ResourceIds.edAddress1).text.toString()
        addressLine2 = findViewById<TextInputEditText>(ResourceIds.edAddress2).text.toString()
        contactNumber = findViewById<TextInputEditText>(ResourceIds.edContactNumber).text.toString()
        pincode = findViewById<TextInputEditText>(ResourceIds.edPincode).text.toString()
        // The field shows the localized name, so outside English it is mapped back through the two
        // arrays in the reverse order of the one in onCreate. The value sent or returned is always
        // the English name.
        province = if (getLanguage(applicationContext) == "en") findViewById<AppCompatTextView>(ResourceIds.edProvince).text.toString() else
        translateProvinceName(findViewById<AppCompatTextView>(ResourceIds.edProvince).text.toString(), resources.getStringArray(ArrayResources.province_state_names),resources.getStringArray(ArrayResources.province_state_names_english)).trim()
        country = findViewById<TextInputEditText>(ResourceIds.edCountry).text.toString()
        val dialogHelper = DialogHelper.getInstance()
        // Order matters: a later check is reached only if all earlier ones pass. When the box is
        // unchecked and not editing, the address is returned with pk and status_id set to -1 and
        // is_saved_address false, without any network call.
        when {
            Intrinsics.areEqual(firstName, "")->
               dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                           StringResourceIds.please_enter_first_name))
            Intrinsics.areEqual(lastName, "")->
            dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                        StringResourceIds.please_enter_last_name))
            Intrinsics.areEqual(email, "")-> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                StringResourceIds.enter_email))
            // Runs only for a non-empty email, so an empty field gets the "enter email" message
            // rather than the invalid-format one.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                        StringResourceIds.enter_valid_email))
            Intrinsics.areEqual(addressLine1, "")-> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                            StringResourceIds.pls_enter_address_line_1))
            Intrinsics.areEqual(contactNumber, "")-> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                        StringResourceIds.pls_enter_contact_number))
            // The format rule lives in ApiEndpoints.isValidPhoneNumber; an empty number was
            // already rejected above.
            !ApiEndpoints.isValidPhoneNumber(contactNumber) -> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                        StringResourceIds.enter_valid_contact_number))
            (Intrinsics.areEqual(pincode, "") && packageName == "com.rewardz.ttts") -> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                StringResourceIds.pls_enter_pincode))
            (Intrinsics.areEqual(province, "") && packageName == "com.rewardz.ttts") -> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(
                StringResourceIds.pls_select_province_error))
            Intrinsics.areEqual(country, "")-> dialogHelper.showDialog(this, true, getString(StringResourceIds.error), getString(StringResourceIds.pls_enter_country))
            (isNewAddress.not() && isEdit.not()) -> returnAddressResult(
                AddressModel(
                    address_line_1 = addressLine1,
                    address_line_2 = addressLine2,
                    contact_number = contactNumber,
                    country = country,
                    email = email,
                    first_name = firstName,
                    isNew = false,
                    isSelected = false,
                    last_name = lastName,
                    pincode = pincode,
                    province = province,
                    pk = -1,
                    status_id = -1
                ), false
            )
            else -> {

                // Reached only when saving a new address or editing; the map keys are the field
                // names sent in the request body.
                val input = HashMap<String, String>()
                input["first_name"] = firstName
                input["last_name"] = lastName
                input["email"] = email
                input["address_line_1"] = addressLine1
                input["address_line_2"] = addressLine2
                input["contact_number"] = contactNumber
                input["pincode"] = pincode
                input["province"] = province
                input["country"] = country

                // An edit goes to editAddress with the stored pk; otherwise saveAddress creates a
                // new entry. Both check connectivity first and show a no-internet dialog instead
                // of sending.
                if (isEdit) {
                    val addressId = editAddressId
                    if (DialogHelper.isNetworkAvailable()) {
                        val apiService = ApiService.getInstance(this@PhysicalProductAddressActivity)
                        // Passes this activity as the callback target along with the EDIT_ADDRESS
                        // request type.
                        apiService!!.api.editAddress(dialogHelper.headers, addressId, input)
                            .enqueue(ApiCallback2<AddressModel>(this@PhysicalProductAddressActivity, this, true, "", ApiRequest.RequestType.EDIT_ADDRESS))
                    } else {
                        dialogHelper.showDialog(
                            this,
                            true,
                            getString(StringResourceIds.error),
                            getString(StringResourceIds.no_internet_connection)
                        )
                    }
                } else {
                    // The new-address request is tagged ADDRESSES_LIST; onSuccess ignores the
                    // request type, so both requests finish the same way.
                    if (DialogHelper.isNetworkAvailable()) {
                        val apiService = ApiService.getInstance(this@PhysicalProductAddressActivity)
                        apiService!!.api.saveAddress(dialogHelper.headers, input)
                            .enqueue(ApiCallback2<AddressModel>(this@PhysicalProductAddressActivity, this, true, "", ApiRequest.RequestType.ADDRESSES_LIST))

                    } else {
                        dialogHelper.showDialog(
                            this,
                            true,
                            getString(StringResourceIds.error),
                            getString(StringResourceIds.no_internet_connection)
                        )
                    }
                }


            }
        }


    }

    private fun onBackClicked(view: View) {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * A null body leaves the activity open without any message; otherwise the server's address is
     * returned with is_saved_address true.
     */
    override fun onSuccess(
        response: Response<AddressModel?>,
        requestType: ApiRequest.RequestType?
    ) {
        response.body()?.let { returnAddressResult(it,true) }
    }

    /**
     * Shows the throwable's localized message, or an empty message if it has none, and keeps the
     * form open for another try.
     */
    override fun onFailure(
        call: Call<Response<AddressModel?>>,
        t: Throwable,
        requestType: ApiRequest.RequestType?
    ) {
        DialogHelper.getInstance().showDialog(this, true, getString(StringResourceIds.error), t.localizedMessage?:"")
    }

    /**
     * Single exit for a successful result: packs the address and flags and finishes, so the caller
     * must read all three extras from onActivityResult.
     */
    fun returnAddressResult(address:AddressModel, isSavedAddress:Boolean) {
        val intent = Intent()
        intent.putExtra("user_address", address)
        intent.putExtra("is_edit", isEdit)
        intent.putExtra("is_saved_address", isSavedAddress)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Offers the localized province list; the chosen entry is written into the field as shown, and
     * onProceedClicked maps it back to English.
     */
    private fun showProvinceDialog() {
        val provinceNames = resources.getStringArray(ArrayResources.province_state_names)
        ArrayList<String?>().apply {
            for (item in provinceNames) {
                add(item)
            }


        }.let { provinceList ->
            SelectionDialog(this@PhysicalProductAddressActivity,
                provinceList,
                System.getProperty("line.separator") +
                        getString(StringResourceIds.select_province) +
                        System.getProperty("line.separator"),
                StyleResources.DialogAnimations_SmileWindow,
                System.getProperty("line.separator") + getString(StringResourceIds.close)).apply {
                isCancelable = true
                isSearchEnabled = false
                // The position is ignored; only the item text is copied into the field.
                onItemSelected = { item, position -> onProvinceSelected(item, position)

                }
            }.apply {
                // Restores the select-province prompt when the field has no text before the dialog
                // opens.
                if (this@PhysicalProductAddressActivity.findViewById<AppCompatTextView>(ResourceIds.edProvince).text == "" || this@PhysicalProductAddressActivity.findViewById<AppCompatTextView>(ResourceIds.edProvince).text== null)
                    this@PhysicalProductAddressActivity.findViewById<AppCompatTextView>(ResourceIds.edProvince).hint =
                        getString(StringResourceIds.select_province)

            }.show()
        }

    }

    /**
     * A null item clears the field, which later fails the province check for the package that
     * requires it.
     */
    private fun onProvinceSelected(item: String?, position: Int) {
        findViewById<AppCompatTextView>(ResourceIds.edProvince).text = item
    }

    // Returns the entry of secondaryArray at the index where provinceName occurs in primaryArray, or " " if absent
    fun translateProvinceName(provinceName : String?, primaryArray : Array<String>, secondaryArray : Array<String>) : String
    {
        // The single space marks "not found"; onProceedClicked trims it to empty, so an unknown
        // name fails the province check there.
        var translatedName = " "
        // No break, so with duplicates the last match wins. For example, a name at primaryArray[3]
        // returns secondaryArray[3], which must exist or the lookup throws
        // ArrayIndexOutOfBoundsException.
        for (i in 0..primaryArray.size-1){
            if (provinceName == primaryArray[i])
                translatedName = secondaryArray[i]
        }
        return translatedName
    }

}
