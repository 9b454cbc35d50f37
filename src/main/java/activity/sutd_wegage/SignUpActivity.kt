/*
 * Runs a sign-up screen that turns a registration code into an organisation, loads that
 * organisation's departments, then checks the form and submits a registration. Control moves
 * through network callbacks. Losing focus on the code field starts an organisation lookup, and its
 * success starts a department lookup; every response arrives in onSuccess, keyed by request type.
 * The results are kept in late-initialised slug and department-list fields, which the picker and
 * submit paths read afterwards, so those paths depend on the lookups having completed. Any failed
 * request ends in onFailure as an error alert.
 */
package activity.sutd_wegage

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.widget.TextView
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
import kotlin.text.Charsets
import unnamed.DeptByOrgPKModel
import unnamed.DeptByOrgPKModel.Department
import unnamed.OrgByRegCodeModel
import unnamed.RegisterRequest
import unnamed.SelectionDialog
import unnamed.ThemeHelper
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity

/**
 * The activity passes itself as the RestCallback in every MyCallback it creates, so all three
 * request types report back through the two methods below.
 */
class SignUpActivity : BaseActivity(), RestCallback<Any> {
    override fun onFailure(
        call: Call<Response<Any>>,
        e: Throwable,
        requestType: ApiRequest.RequestType?,
    ) {
        // Brackets and double quotes are stripped so that a list-shaped message reads as plain
        // text. For example, ["Invalid code"] is shown as Invalid code.
        var error: String = e.localizedMessage ?: e.toString()
        error = error.replace("[", "")
        error = error.replace("]", "")
        error = error.replace("\"", "")

        AppController.getInstance().showAlert(this, true, getString(R.string.error), error)
    }

    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType?) {
        // The request type passed to MyCallback when the call was made decides how the body is
        // cast. A body that does not match the cast for its type would throw here.
        when (requestType) {
            ApiRequest.RequestType.GET_ORG_BY_REG_CODE -> {
                val getOrgByRegCodeModel = response.body() as OrgByRegCodeModel
                // An empty result list stops the chain: no department lookup is made and the
                // organisation text stays as it was.
                if (getOrgByRegCodeModel.results.isEmpty()) {
                    AppController.getInstance().showAlert(
                        this@SignUpActivity,
                        true,
                        getString(R.string.error),
                        getString(R.string.no_organisation_found)
                    )
                } else {
                    // Only the first match is used. If the code returns organisations A and B, A's
                    // name and slug are kept and B is ignored.
                    findViewById<AppCompatTextView>(ViewIds.actvOrganisation).text = getOrgByRegCodeModel.results[0].name
                    selectedOrgSlug = getOrgByRegCodeModel.results[0].slug
                    // The department lookup is keyed by the organisation's pk, while registration
                    // later sends the slug.
                    RestService.getInstance(this).getDeptByOrgPK(
                        AppController.getInstance().headers,
                        getOrgByRegCodeModel.results[0].pk,
                        MyCallback(
                            this,
                            this,
                            true,
                            null,
                            ApiRequest.RequestType.GET_DEPT_BY_ORG_PK
                        )
                    )
                }
            }
            ApiRequest.RequestType.GET_DEPT_BY_ORG_PK -> {
                val deptByOrgPk = response.body() as DeptByOrgPKModel
                // The first department is preselected, so a slug is set even if the picker is
                // never opened. An empty list leaves the department field blank.
                findViewById<AppCompatTextView>(ViewIds.actvDepartment).text = deptByOrgPk.departments.firstOrNull()?.name
                departmentList = deptByOrgPk.departments
                if (departmentList.isNotEmpty()) {
                    selectedDeptSlug = departmentList[0].slug
                }

                // The department field stays hidden from onCreate unless there is more than one
                // department. With one department it is preselected and never shown; with two, the
                // user can open the picker.
                if (departmentList.size>1) {
                    findViewById<TextInputLayout>(ViewIds.input_layout_department).visibility = View.VISIBLE
                }
            }
            ApiRequest.RequestType.REGISTER -> {
                AppController.getInstance().showAlert(
                    this@SignUpActivity,
                    false,
                    getString(R.string.message),
                    getString(R.string.thanks_for_sign_up)
                )
                // The thank-you alert is left on screen for 3000 ms before finishScreen closes the
                // activity.
                Handler().postDelayed({ finishScreen() }, 3000)
            }
            else -> {}
        }
    }

    /**
     * These fields are refilled from the inputs on every press of the sign-up button, not kept in
     * sync while the user types.
     */
    lateinit var firstName: String
    lateinit var lastName: String
    lateinit var email: String
    lateinit var password: String
    lateinit var confirmPassword: String
    lateinit var registrationCode: String
    /**
     * Both slugs are assigned only by lookup responses or the department picker, and are read only
     * when the registration request is built.
     */
    lateinit var selectedOrgSlug: String
    lateinit var selectedDeptSlug: String
    /**
     * Assigned only when the department response arrives. The picker reads it, so it must be set
     * before the picker is opened.
     */
    lateinit var departmentList: List<Department>

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sutd_signup)
        ThemeHelper.getInstance(this)


        // Hidden until a response shows that the organisation has several departments.
        findViewById<TextInputLayout>(ViewIds.input_layout_department).visibility = View.GONE
        val versionName: TextView = findViewById<AppCompatTextView>(ViewIds.version_name)
        versionName.text = String.format("%s %s", getString(R.string.version), "2.0.05")

        // The organisation lookup starts on blur rather than on each keystroke, so one request is
        // made per time the field loses focus with text in it.
        findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onRegistrationCodeFocusChanged(v, hasFocus) }


        findViewById<AppCompatTextView>(ViewIds.actvDepartment).setOnClickListener { v -> showDepartmentPicker(v) }

        findViewById<AppCompatButton>(ViewIds.btnSignUp).setOnClickListener { v -> submitRegistration(v) }
    }

    fun showDepartmentPicker(v: View?) {
        if (departmentList.isNotEmpty()) {
            // Names are mapped in list order, so a position chosen in the dialog indexes straight
            // back into departmentList.
            val departmentNames: MutableList<String?> = departmentList.map{it.name}.toMutableList()
            val selectionDialog = SelectionDialog(
                this,
                ArrayList(departmentNames),
                System.getProperty("line.separator") + getString(R.string.select_your_department) + System.getProperty("line.separator"),
                R.style.DialogAnimations_SmileWindow,
                System.getProperty("line.separator") + getString(R.string.close)
            )
            selectionDialog.isSearchEnabled = true
            selectionDialog.isMultiSelect = false
            // The list is passed into the callback, and onDepartmentPicked reads the slug at the
            // chosen position from it.
            selectionDialog.onItemSelected = { name, position -> onDepartmentPicked(departmentList, name, position) }
            selectionDialog.show()
        } else {
            AppController.getInstance().showAlert(
                this,
                true,
                getString(R.string.error),
                getString(R.string.first_select_your_organisation)
            )
        }
    }

    fun onDepartmentPicked(departmentList: List<Department>, name: String?, position: Int) {
        findViewById<AppCompatTextView>(ViewIds.actvDepartment).text = name
        // The position must lie between 0 and size minus 1 of the list passed in. The name shown
        // comes from the dialog, and the slug comes from the list.
        selectedDeptSlug = departmentList[position].slug
    }

    fun submitRegistration(v: View?) {
        // trim { it <= ' ' } removes leading and trailing spaces and control characters, so input
        // that is only whitespace counts as empty below.
        firstName = findViewById<AppCompatEditText>(ViewIds.acetFirstName).text.toString().trim { it <= ' ' }
        lastName = findViewById<AppCompatEditText>(ViewIds.acetLastName).text.toString().trim { it <= ' ' }
        email = findViewById<AppCompatEditText>(ViewIds.acetEmailID).text.toString().trim { it <= ' ' }
        password = findViewById<AppCompatEditText>(ViewIds.acetPassword).text.toString().trim { it <= ' ' }
        confirmPassword =
            findViewById<AppCompatEditText>(ViewIds.acetConfirmPassword).text.toString().trim { it <= ' ' }
        val code: String = findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text.toString().trim { it <= ' ' }
        // The code is sent Base64-encoded, and the emptiness check below tests this encoded form.
        registrationCode = Base64.encodeToString(code.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        if (TextUtils.isEmpty(registrationCode)) {
            // The checks run in a fixed order and only the first failure is reported. For example,
            // an empty first name together with a bad email shows only the first-name alert.
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_registration_code)
            )
        } else if (TextUtils.isEmpty(firstName)) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_first_name)
            )
        } else if (TextUtils.isEmpty(lastName)) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_last_name)
            )
        } else if (TextUtils.isEmpty(email)) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_email_id)
            )
        } else if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_valid_email)
            )
        } else if (TextUtils.isEmpty(password)) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_password)
            )
        } else if (password.length < 8) {
            // Length is checked before content. "Abc1" fails here, not at the pattern check.
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.password_eight_character)
            )
        } else if (!Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[a-z])(?=\\S+$).{4,}$").matcher(password).matches()) {
            // The pattern requires at least one digit, one uppercase and one lowercase letter, and
            // no whitespace. For example, "abcdefg1" fails for lack of an uppercase letter and
            // "Abcdefg1" passes. Its {4,} is always met once the length check has passed.
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.password_digit_uppercase_lowercase)
            )
        } else if (TextUtils.isEmpty(confirmPassword)) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.enter_confirm_password)
            )
        } else if (confirmPassword != password) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.password_must_be_same)
            )
            // As well as the alert, the confirm field gets an inline error with no icon, because
            // the drawable is null.
            findViewById<AppCompatEditText>(ViewIds.acetConfirmPassword).setError(
                getString(R.string.password_must_be_same),
                null
            )
        } else if (TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.actvOrganisation).text.toString().trim { it <= ' ' })) {
            // In this class, the organisation and department texts are set only together with
            // their slugs. Checking that the texts are not empty therefore makes sure both slugs
            // were assigned before they are read below.
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.first_select_your_organisation)
            )
        } else if (TextUtils.isEmpty(findViewById<AppCompatTextView>(ViewIds.actvDepartment).text.toString().trim { it <= ' ' })) {
            AppController.getInstance().showAlert(
                this@SignUpActivity,
                true,
                getString(R.string.error),
                getString(R.string.select_your_department)
            )
        } else {
            // confirmPassword is equal to password at this point, so it is the value sent as the
            // password.
            val registerRequest = RegisterRequest(
                firstName,
                lastName,
                email,
                confirmPassword,
                registrationCode,
                selectedOrgSlug,
                selectedDeptSlug
            )
            RestService.getInstance(this).registerUser(
                AppController.getInstance().headers,
                registerRequest,
                MyCallback(
                    this,
                    this@SignUpActivity,
                    true,
                    getString(R.string.registering),
                    ApiRequest.RequestType.REGISTER
                )
            )
        }
    }

    /**
     * Called from the delayed post after a successful registration.
     */
    fun finishScreen() {
        finish()
    }

    fun onRegistrationCodeFocusChanged(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // Both conditions must hold, so an empty field on blur makes no request and leaves the
            // earlier organisation and departments in place.
            if (findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text != null
                && findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text.isNotEmpty()
            ) {
                // Unlike submitRegistration, this encodes the text exactly as typed, without
                // trimming.
                val registrationCode: String =
                    Base64.encodeToString(
                        findViewById<AppCompatEditText>(ViewIds.acetRegistrationCode).text.toString()
                            .toByteArray(Charsets.UTF_8),
                        Base64.DEFAULT
                    )
                // Each qualifying blur sends a new lookup, and each successful response overwrites
                // the organisation name, slug and department data.
                RestService.getInstance(this).getOrgByRegCode(
                    AppController.getInstance().headers,
                    registrationCode,
                    MyCallback(
                        this,
                        this@SignUpActivity,
                        true,
                        null,
                        ApiRequest.RequestType.GET_ORG_BY_REG_CODE
                    )
                )
            }
        }
    }
}
