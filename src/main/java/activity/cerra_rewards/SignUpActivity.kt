/*
 * Runs the sign-up screen: a registration code typed by the user is resolved to an organisation,
 * whose departments are then fetched, and the form is finally validated and sent as a registration
 * request. Leaving the registration-code field starts the chain. Each network reply comes back
 * through onSuccess or onFailure, which switch on the request type given to MyCallback. The
 * lookups fill selectedOrgSlug, selectedDeptSlug and departmentList, which the department dialog
 * and attemptSignUp read later, so the lookup replies must arrive before the form can pass
 * validation. A successful registration shows a thank-you alert and closes the screen three
 * seconds later.
 */
package activity.cerra_rewards

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import crimson.fullerton.rewardz.R
import java.util.regex.Pattern
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.DeptByOrgPKModel
import unnamed.OrgByRegCodeModel
import unnamed.RegistrationRequest
import unnamed.ThemeHelper
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity

/**
 * Acts as its own RestCallback, so every request it starts reports back to onSuccess and onFailure
 * here.
 */
class SignUpActivity : BaseActivity(), RestCallback<Any> {

    /**
     * Departments of the resolved organisation. The list is empty until GET_DEPT_BY_ORG_PK
     * returns, and showDepartmentDialog treats empty as no organisation chosen yet.
     */
    var departmentList : MutableList<DeptByOrgPKModel.Department> = mutableListOf()
    /**
     * Set only from the first organisation in a GET_ORG_BY_REG_CODE reply and sent as
     * organization_slug.
     */
    lateinit var selectedOrgSlug : String
    /**
     * Set to the first department when departments arrive and replaced by the dialog's choice;
     * sent as department_slug.
     */
    lateinit var selectedDeptSlug : String

    /**
     * These form values are captured here, trimmed, by attemptSignUp on each tap before
     * validation.
     */
    lateinit var firstName: String
    lateinit var lastName: String
    lateinit var email: String
    lateinit var password: String
    lateinit var confirmPassword: String
    lateinit var registrationCode: String

    //-----------------------------------------System-defined methods start------------------------------------------//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cr_sign_up)

        ThemeHelper.getInstance(this)

        // The department picker stays hidden until a department lookup returns more than one
        // entry.
        this.findViewById<TextInputLayout>(ViewIds.input_layout_department).visibility = View.GONE
        this.findViewById<AppCompatTextView>(ViewIds.version_name).text = String.format("%s %s",getString(R.string.version),"2.0.05")
        // Losing focus on this field, not typing in it, triggers the organisation lookup.
        this.findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> this.onRegistrationCodeFocusChanged(v, hasFocus) }

        this.findViewById<AppCompatTextView>(ViewIds.actvDepartment).setOnClickListener { v ->
            this.showDepartmentDialog(v) }

        this.findViewById<AppCompatButton>(ViewIds.btnSignUp).setOnClickListener { v ->
            this.attemptSignUp(v) }
    }

    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType?) {
        when(requestType){
            ApiRequest.RequestType.REGISTER ->{
                AppController.getInstance().showAlert(
                    this,
                    false,
                    this.getString(R.string.message),
                    this.getString(R.string.thanks_for_sign_up))

                // The screen finishes 3000 ms after the alert is shown, leaving time to read it.
                Handler().postDelayed({
                    closeActivity()
                },3000)
            }
            ApiRequest.RequestType.GET_ORG_BY_REG_CODE ->{
                // Only the first result is used; for example, a reply with two organisations shows
                // and keeps the first one's name and slug.
                val orgByRegCodeModel = response.body() as OrgByRegCodeModel
                if(orgByRegCodeModel.results.isNotEmpty()){
                    this.findViewById<AppCompatTextView>(ViewIds.actvOrganisation).text = orgByRegCodeModel.results[0].name
                    selectedOrgSlug = orgByRegCodeModel.results[0].slug

                    // Departments are looked up by the organisation's pk, not its slug, and the
                    // reply goes straight into the GET_DEPT_BY_ORG_PK branch below.
                    val syncCall = RestService.getInstance(this)
                    syncCall.getDeptByOrgPK(
                        AppController.getInstance().getHeaders(),
                        orgByRegCodeModel.results[0].pk,
                        MyCallback(this, this, true, null, ApiRequest.RequestType.GET_DEPT_BY_ORG_PK))

                }else{
                    AppController.getInstance().showAlert(
                        this,
                        true,
                        this.getString(R.string.error),
                        this.getString(R.string.no_organisation_found))
                }
            }
            ApiRequest.RequestType.GET_DEPT_BY_ORG_PK ->{
                val deptByOrgPk = response.body() as DeptByOrgPKModel
                // An organisation without departments clears and hides the department field, so
                // attemptSignUp will stop at its department check.
                if(deptByOrgPk.departments.isEmpty()){
                    this.departmentList = deptByOrgPk.departments
                    this.findViewById<AppCompatTextView>(ViewIds.actvDepartment).text = ""
                    this.findViewById<TextInputLayout>(ViewIds.input_layout_department).visibility = View.GONE
                    return
                }
                // The first department is preselected, so a single-department organisation needs
                // no user choice.
                this.findViewById<AppCompatTextView>(ViewIds.actvDepartment).text = deptByOrgPk.departments[0].name
                this.departmentList = deptByOrgPk.departments
                selectedDeptSlug = this.departmentList[0].slug

                // With exactly one department the field stays hidden but is already filled, so
                // validation still passes.
                if(this.departmentList.size > 1){
                    this.findViewById<TextInputLayout>(ViewIds.input_layout_department).visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }

    override fun onFailure(call: Call<Response<Any>>?, throwable: Throwable?, requestType: ApiRequest.RequestType?) {
        // Brackets and double quotes are stripped, so a message like ["Invalid code"] shows as
        // Invalid code; without a localized message the throwable's toString is used.
        val errorMessage = (throwable!!.localizedMessage ?: throwable.toString()).replace("[", "").replace("]", "").replace("\"", "")

        AppController.getInstance().showAlert(
            this,
            true,
            this.getString(R.string.error),
            errorMessage)
    }

    //-----------------------------------------System-defined methods end------------------------------------------//


    //-----------------------------------------User-defined methods start------------------------------------------//

    private fun closeActivity(){
        this.finish()
    }

    private fun showDepartmentDialog(view: View){
        // Copied to a local so the OK handler indexes the same list the dialog was built from,
        // even if a later department reply replaces the field.
        val departmentList = this.departmentList
        if(!departmentList.isEmpty()){
            // Names keep the order of departmentList, so a checked position maps straight to a
            // department slug.
            var listItems = arrayOfNulls<String>(this.departmentList.size)

            for (index: Int in listItems.indices){
                listItems[index] = departmentList[index].name
            }

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.select_your_department)

            // single-choice list with the first department preselected
            builder.setSingleChoiceItems(listItems, 0, null)

            builder.setPositiveButton(R.string.okay, object : DialogInterface.OnClickListener{
                override fun onClick(di: DialogInterface, p1: Int) {
                    di.dismiss()
                    val dialog = (di as AlertDialog)
                    // Reads the checked row from the dialog's list view; it starts at index 0 from
                    // the preselection above.
                    val checkedItemPosition = dialog.listView.checkedItemPosition
                    selectedDeptSlug = departmentList[checkedItemPosition].slug
                    this@SignUpActivity.findViewById<AppCompatTextView>(ViewIds.actvDepartment).text = listItems[checkedItemPosition]
                }

            })

            builder.show()
        }else{
            // An empty list also occurs when the organisation has no departments; the same message
            // is shown either way.
            val error = this@SignUpActivity.getString(R.string.first_select_your_organisation)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)
        }
    }

    private fun attemptSignUp(view: View){

        // Trimming with it <= ' ' removes spaces and control characters at both ends, so input of
        // only spaces counts as empty.
        firstName = this.findViewById<AppCompatEditText>(ViewIds.acetFirstName).text.toString().trim { it <= ' ' }
        lastName = this.findViewById<AppCompatEditText>(ViewIds.acetLastName).text.toString().trim { it <= ' ' }
        email = this.findViewById<AppCompatEditText>(ViewIds.acetEmailID).text.toString().trim { it <= ' ' }
        password = this.findViewById<AppCompatEditText>(ViewIds.acetPassword).text.toString().trim { it <= ' ' }
        confirmPassword = this.findViewById<AppCompatEditText>(ViewIds.acetConfirmPassword).text.toString().trim { it <= ' ' }

        registrationCode = this.findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text.toString().trim { it <= ' ' }

        // Checks run in a fixed order and only the first failing one is reported; nothing is sent
        // until all pass.
        if (TextUtils.isEmpty(registrationCode)) {

            val error = this@SignUpActivity.getString(R.string.enter_registration_code)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (TextUtils.isEmpty(firstName)) {

            val error = this@SignUpActivity.getString(R.string.enter_first_name)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (TextUtils.isEmpty(lastName)) {

            val error = this@SignUpActivity.getString(R.string.enter_last_name)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (TextUtils.isEmpty(email)) {

            val error = this@SignUpActivity.getString(R.string.enter_email_id)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (!TextUtils.isEmpty(email) && !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            // Reached only with a non-empty email that Android's EMAIL_ADDRESS pattern rejects.
            val error = this@SignUpActivity.getString(R.string.enter_valid_email)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (TextUtils.isEmpty(password)) {

            val error = this@SignUpActivity.getString(R.string.enter_password)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (password.length < 8) {

            // Length is checked after trimming, so for example " Abc12345" counts as 8 characters.
            val error = this@SignUpActivity.getString(R.string.password_eight_character)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (!Pattern
                .compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])(?=\\S+$).{4,}$")
                .matcher(password)
                .matches()) {

            // The pattern demands at least one digit, one uppercase and one lowercase letter and
            // no whitespace; its own minimum of 4 is already covered by the 8-character check. For
            // example Password1 passes, while password1 fails for lack of an uppercase letter.
            val error = this@SignUpActivity.getString(R.string.password_digit_uppercase_lowercase)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (TextUtils.isEmpty(confirmPassword)) {
            val error = this@SignUpActivity.getString(R.string.enter_confirm_password)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

        } else if (confirmPassword != password) {

            val error = this@SignUpActivity.getString(R.string.password_must_be_same)
            AppController.getInstance().showAlert(
                this,
                true,
                this.getString(R.string.error),
                error)

            // Besides the alert, the error is also attached to the confirm field itself.
            this.findViewById<AppCompatEditText>(ViewIds.acetConfirmPassword).setError(error, null)

        }else if(TextUtils.isEmpty(
                this.findViewById<AppCompatTextView>(ViewIds.actvOrganisation)
                    .text.toString().trim { it <= ' ' })){

            // Organisation text is set in onSuccess after a code lookup, so this blocks sign-up
            // until such a lookup has returned a result.
            val error = this@SignUpActivity.getString(R.string.first_select_your_organisation)
            AppController.getInstance().showAlert(this,
                true,
                this.getString(R.string.error),
                error)

        }else if(TextUtils.isEmpty(
                this.findViewById<AppCompatTextView>(ViewIds.actvDepartment)
                    .text.toString().trim { it <= ' ' })){

            // This field is emptied when the resolved organisation has no departments, so such a
            // code cannot reach the request below.
            val error = this@SignUpActivity.getString(R.string.select_your_department)
            AppController.getInstance().showAlert(this,
                true,
                this.getString(R.string.error),
                error)

        } else {

            // confirmPassword is sent as password; the two are equal by this point. Both slugs
            // come from the lookup replies.
            val requestModal: RegistrationRequest = RegistrationRequest(
                first_name = firstName,
                last_name = lastName,
                email = email,
                password = confirmPassword,
                registration_code = registrationCode,
                organization_slug = selectedOrgSlug,
                department_slug = selectedDeptSlug)

            val syncCall = RestService.getInstance(this)
            syncCall.registerUser(AppController.getInstance().getHeaders(),
                requestModal,
                MyCallback(this, this, true, this.getString(R.string.registering), ApiRequest.RequestType.REGISTER))
        }
    }

    private fun onRegistrationCodeFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // An empty code sends no request; the code is sent as typed, without the trimming
            // attemptSignUp applies.
            if (!TextUtils.isEmpty(this.findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text)) {
                val regCode = this.findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text.toString()

                val syncCall = RestService.getInstance(this)
                syncCall.getOrgByRegCode(AppController.getInstance().getHeaders(),
                    regCode,
                    MyCallback(this, this, true, null, ApiRequest.RequestType.GET_ORG_BY_REG_CODE))
            }
        }
    }
    //-----------------------------------------User-defined methods end------------------------------------------//
}
