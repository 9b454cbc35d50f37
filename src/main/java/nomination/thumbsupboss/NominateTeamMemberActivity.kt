/*
 * Shows a nomination form for one teammate in the stored category and turns the answers into a
 * JSON payload for the end screen. onCreate fills the header from intent extras and ThemeHelper,
 * then starts two requests: one for the category's questions and one for the department list.
 * onSuccess maps each question to a type code kept in lists parallel to questions. Once both
 * responses hold data, showMembers binds a NominationAdapter2 whose callbacks keep textAnswers and
 * choiceAnswers current. Nominate checks those maps, showConfirmDialog builds the JSONArray ja,
 * and confirming hands it to ThumbsUpBossEndActivity; the adapter's answers, descriptions and
 * selected department are static on NominationAdapter2 and outlive each adapter rebuild.
 */
package nomination.thumbsupboss

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import crimson.fullerton.rewardz.R

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiRequest
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.NominationAdapter2
import unnamed.NominationQuestion
import unnamed.OrgByRegCodeModel
import unnamed.QuestionsModel
import unnamed.ThemeHelper
import unnamed.ViewIds

import utils.AppController
import utils.BaseActivity

/**
 * Serves as the network callback for every MyCallback built here, routed by
 * ApiRequest.RequestType, and as the adapter's listener for answer changes.
 */
class NominateTeamMemberActivity : BaseActivity(), RestCallback<Any?>,
    NominationAdapter2.OnButtonClickListener {
    private lateinit var sharedDatabase: ThemeHelper
    /**
     * Questions of the current category, null until the NOMINATE_TEAM_MATE response arrives. Each
     * index matches the same index in questionTypes and questionLabels.
     */
    private var questions: ArrayList<NominationQuestion>? = null
    /**
     * Scratch value for the type code computed in onSuccess: 0 for one-liner or unknown, 1 for
     * multi-line, 2 for document and 3 for choice.
     */
    private var questionType: Int? = null
    private var questionLabel: String? = null
    /**
     * Replaced at each choice question while loading, so afterwards it holds the options of the
     * last choice question in the list.
     */
    private var options: ArrayList<String> = ArrayList()
    private var questionTypes: ArrayList<Int> = ArrayList()
    private var questionLabels: ArrayList<String> = ArrayList()
    private var departments: ArrayList<OrgByRegCodeModel.Organization>? = null
    private var departmentName: String? = null
    /**
     * Only its size is read here: a non-empty list marks the department request as done.
     */
    private var departmentNames: ArrayList<String> = ArrayList()
    private lateinit var nominateSelectMemberAdapter: NominationAdapter2
    /**
     * Primary key of the user returned by the picker with request code 1; empty until then.
     */
    private var selectedUserPk = ""
    private lateinit var dynamicColor: String
    private lateinit var ja: JSONArray
    /**
     * Both maps are replaced wholesale by the adapter callbacks and keyed by question id. An empty
     * value marks an unanswered field.
     */
    private var textAnswers: Map<String, String> = mutableMapOf()
    private var choiceAnswers: Map<String, String> = mutableMapOf()
    /**
     * Set to this activity in onCreate and handed to every NominationAdapter2 built here.
     */
    lateinit var buttonClickListner: NominationAdapter2.OnButtonClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thumbs_up_boss_selected_team_member_layout)
        sharedDatabase =
            ThemeHelper.getInstance(this@NominateTeamMemberActivity)
        findViewById<TextView>(ViewIds.tvCategoryNameDetail).text = sharedDatabase.categoryName
        findViewById<AppCompatTextView>(ViewIds.tvToolbarTitle).text =
            sharedDatabase.categoryName
        val categoryIconRequest = Glide.with(this@NominateTeamMemberActivity)
            .load(sharedDatabase.categoryIcon)
            .placeholder(R.drawable.defaultprofilepic)
        categoryIconRequest.apply(RequestOptions().transform(RoundedCorners(5)))
            .into(findViewById<ImageView>(ViewIds.imgCategoryIcon))
        // The teammate icon extra is a path appended to the app's base URL. The placeholder shows
        // while the image loads.
        val teammateIconRequest = Glide.with(this@NominateTeamMemberActivity)
            .load(
                AppController.getInstance().baseUrl +
                        intent.getStringExtra("teammate_icon")
            )
            .placeholder(R.drawable.defaultprofilepic)
        teammateIconRequest.apply(RequestOptions().transform(RoundedCorners(5)))
            .into(findViewById<ImageView>(ViewIds.ivTeamMemberIcon))
        findViewById<TextView>(ViewIds.tvTeamMemberFullName).text =
            intent.getStringExtra("user_name")
        findViewById<TextView>(ViewIds.tvTeamMemberDept).text =
            intent.getStringExtra("team_name")
        buttonClickListner = this
        // Saves this teammate's department pk to preferences, defaulting to 0 when the extra is
        // missing; onConfirmNominate reads the same extra again.
        sharedDatabase.editor.putInt(
            "department_pk",
            intent.getIntExtra("department_pk", 0)
        ).apply()
        dynamicColor = sharedDatabase.themeColor
        // The theme color must be a string Color.parseColor accepts, such as "#RRGGBB", or these
        // calls throw IllegalArgumentException.
        val colorPrimaryHex = ThemeHelper.getInstance(this).themeColor
        val border = GradientDrawable()
        border.shape = GradientDrawable.RECTANGLE
        border.setColor(Color.WHITE)
        border.setStroke(3, Color.parseColor(colorPrimaryHex))
        border.cornerRadius = 10f
        findViewById<LinearLayout>(ViewIds.categoryNameView).background = border
        val background = GradientDrawable()
        background.setColor(Color.parseColor(colorPrimaryHex))
        background.cornerRadius = 8f
        findViewById<AppCompatButton>(ViewIds.btnSelectTeamMember).background = background
        if (departmentNames.size > 0 && questionTypes.size > 0) {
            NominationAdapter2.editedAnswers.clear()
            NominationAdapter2.editedDescriptions.clear()
            NominationAdapter2.selectedDepartment = ""
            nominateSelectMemberAdapter = NominationAdapter2(
                buttonClickListner,
                this@NominateTeamMemberActivity,
                questions!!,
                questionLabels,
                questionTypes,
                options,
                selectedUserPk,
                NominationAdapter2.editedAnswers,
                NominationAdapter2.editedDescriptions,
                NominationAdapter2.selectedDepartment
            )
        }
        findViewById<AppCompatButton>(ViewIds.btnSelectTeamMember).setOnClickListener {
            this.onNominateClick()
        }
        findViewById<ImageView>(ViewIds.ivMenu).setOnClickListener {
            this.onMenuClick()
        }
        // Questions are requested only when a network is available. Without one an alert shows and
        // the list is never built, since onSuccess needs both responses.
        if (AppController.isNetworkAvailable()) {
            RestService
                .getInstance(this@NominateTeamMemberActivity)
                .getNominateYourselfQuestions(
                    AppController.getInstance().headers,
                    sharedDatabase.categoryId,
                    MyCallback(
                        this,
                        this@NominateTeamMemberActivity,
                        false,
                        getString(R.string.loading_data),
                        ApiRequest.RequestType.NOMINATE_TEAM_MATE
                    )
                )
        } else {
            AppController.getInstance()
                .showAlert(
                    this@NominateTeamMemberActivity,
                    true,
                    getString(R.string.error),
                    getString(R.string.no_internet_connection)
                )
        }
        // The department list is requested in every case; its response fills the other half of the
        // readiness check in onSuccess.
        RestService.getInstance(this@NominateTeamMemberActivity)
            .getDepartmentsList(
                AppController.getInstance().headers,
                MyCallback(
                    this,
                    this@NominateTeamMemberActivity,
                    true,
                    getString(R.string.loading_data),
                    ApiRequest.RequestType.DEPARTMENT_LIST
                )
            )
    }

    /**
     * Closes the screen the same way onBackPressed does.
     */
    private fun onMenuClick() {
        super.onBackPressed()
        finish()
    }

    /**
     * Returns without doing anything while questions are still loading.
     */
    private fun onNominateClick() {
        if (questions == null) return
        nominateSelectMemberAdapter = NominationAdapter2(
            buttonClickListner,
            this@NominateTeamMemberActivity,
            questions!!,
            questionLabels,
            questionTypes,
            options,
            selectedUserPk,
            NominationAdapter2.editedAnswers,
            NominationAdapter2.editedDescriptions,
            NominationAdapter2.selectedDepartment
        )
        try {
            // Example: textAnswers {"12" to "Great"} with choiceAnswers {"15" to ""} contains an
            // empty value, so the fill-fields alert shows. Two empty maps pass the check and open
            // the dialog.
            val allAnswersFilled =
                !(textAnswers.values.contains("") || choiceAnswers.values.contains(""))
            if (!allAnswersFilled) {
                AppController.getInstance().showAlert(
                    this@NominateTeamMemberActivity,
                    android.R.color.holo_red_dark,
                    getString(R.string.error),
                    getString(R.string.please_enter_fields)
                )
            } else {
                showConfirmDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter reports this map through onDescriptionsChanged. It is stored as choiceAnswers
     * and written to ja after the text answers.
     */
    override fun onDescriptionsChanged(mapMultiLine: Map<String, String>) {
        choiceAnswers = mapMultiLine
    }

    override fun onAnswersChanged(map: Map<String, String>) {
        textAnswers = map
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the member picker. On RESULT_OK its pk_user extra is assumed non-null;
        // the list is rebuilt with that user selected, then selectedUserPk is stored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val selectedName = data!!.getStringExtra("pk_user")
            data.getIntExtra("reviewer_pk", 0)
            showMembers(selectedName!!)
            selectedUserPk = selectedName
        }
    }

    @Suppress("KotlinConstantConditions")
    private fun showMembers(selectedUser: String) {
        // A literal "null" string in the shared department is treated as no selection.
        if (NominationAdapter2.selectedDepartment == "null") {
            NominationAdapter2.selectedDepartment = ""
        }
        // Requires questions to be loaded. Passing the shared static maps keeps the answers typed
        // so far when the adapter is replaced.
        nominateSelectMemberAdapter = NominationAdapter2(
            buttonClickListner,
            this@NominateTeamMemberActivity,
            questions!!,
            questionLabels,
            questionTypes,
            options,
            selectedUser,
            NominationAdapter2.editedAnswers,
            NominationAdapter2.editedDescriptions,
            NominationAdapter2.selectedDepartment
        )
        val recyclerView = findViewById<RecyclerView>(ViewIds.rvNominateTeamMember)
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = nominateSelectMemberAdapter
        // setData receives the same questions list the constructor got.
        questions!!.let { nominateSelectMemberAdapter.setData(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Builds ja before the dialog exists, so the confirm button always finds it set.
     */
    private fun showConfirmDialog() {
        // Rebinds the list with no selected user; the payload below still reads selectedUserPk.
        showMembers("")
        ja = JSONArray()
        // Entries go into ja in this order: text answers, then choice answers, then the extra
        // entries for choice questions.
        for ((key, value) in textAnswers) {
            val jsonObject = JSONObject()
            jsonObject.put("question_id", key)
            jsonObject.put("answer", value)
            ja.put(jsonObject)
        }
        for ((key, value) in choiceAnswers) {
            val jsonObject = JSONObject()
            jsonObject.put("question_id", key)
            jsonObject.put("answer", value)
            ja.put(jsonObject)
        }
        if (questionTypes.size > 0) {
            // Choice questions take the selected department; manager choice questions also take the selected user
            for (i in questionTypes.indices) {
                if (questionTypes[i] == 3) {
                    val questionId: String = questions!![i].pk.toString()
                    val selectedAnswer: String = NominationAdapter2.selectedDepartment
                    val jsonObject = JSONObject()
                    jsonObject.put("question_id", questionId)
                    jsonObject.put("answer", selectedAnswer)
                    ja.put(jsonObject)
                }
                // Example: types [0, 3, 3] with the label at index 2 containing "Manger", pks 7,
                // 8, 9, department "HR" and selectedUserPk "42" add {8, HR}, {9, HR} and {9, 42},
                // so question 9 appears twice. Indexing questions by i relies on the parallel
                // lists.
                if (questionTypes[i] == 3 && questionLabels[i].contains("Manger")) {
                    val questionId: String = questions!![i].pk.toString()
                    val selectedAnswer: String = selectedUserPk
                    val jsonObject = JSONObject()
                    jsonObject.put("question_id", questionId)
                    jsonObject.put("answer", selectedAnswer)
                    ja.put(jsonObject)
                }
            }
        }
        val confirmDialog = Dialog(this)
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the two buttons close the dialog.
        confirmDialog.setCancelable(false)
        confirmDialog.setContentView(R.layout.reset_selection_appreciate_filter_layout)
        confirmDialog.window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.background_dialog_rounded
            )
        )
        val tvConfirm = confirmDialog.findViewById<Button>(R.id.btnConfirm)
        tvConfirm.text = getString(R.string.nominate)
        val tvCancel = confirmDialog.findViewById<Button>(R.id.btnCancel)
        tvCancel.setTextColor(Color.parseColor(sharedDatabase.themeColor))
        val tvTitleText = confirmDialog.findViewById<TextView>(R.id.tvTitleText)
        val tvText = confirmDialog.findViewById<TextView>(R.id.tvTextConfirm)
        val imAlert = confirmDialog.findViewById<ImageView>(R.id.imgAlert)
        imAlert.setBackgroundResource(R.drawable.ic_question_mark)
        tvTitleText.visibility = View.GONE
        val date = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
        val convertedDate1 = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)
        // The stored "month" (the category's end date, "dd MMM, yyyy" in English) is read only once it is set.
        val parsedDate1 = sharedDatabase.preferences.getString(
                "month",
                ""
            )!!.takeIf { it.isNotEmpty() }?.let { date.parse(it) }
        // The message is the team_member_confirm string followed by the teammate's name and the
        // category name in bold quotes, parsed as HTML.
        tvText.text = Html.fromHtml(
            String.format(getString(R.string.team_member_confirm)) +
                    " <b>" + "\"" + intent.getStringExtra("user_name") + "\"" + "</b>" +
                    " for " + "<b>" + "\"" + sharedDatabase.categoryName + "\"" + "</b>"
        )
        tvConfirm.setOnClickListener {
            this.onConfirmNominate(confirmDialog)
        }
        tvCancel.setOnClickListener {
            this.dismissDialog(confirmDialog)
        }
        val borders = GradientDrawable()
        borders.setColor(Color.parseColor(this.dynamicColor))
        borders.cornerRadius = 8f
        tvConfirm.background = borders
        val borderCancel = GradientDrawable()
        borderCancel.setColor(Color.WHITE)
        borderCancel.cornerRadius = 8f
        borderCancel.setStroke(5, Color.parseColor(this.dynamicColor))
        tvCancel.background = borderCancel
        // Copies the dialog's current window attributes, then stretches it to full width at the
        // bottom with the DialogAnimation style.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(confirmDialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.DialogAnimation
        confirmDialog.window!!.attributes = lp
        confirmDialog.show()
    }

    private fun dismissDialog(dialog: Dialog) {
        dialog.dismiss()
    }

    /**
     * Sends the category id, the department pk extra as a string (default "0") and ja as
     * endDetails to ThumbsUpBossEndActivity, with nominated set to false.
     */
    private fun onConfirmNominate(dialog: Dialog) {
        val categoryId: String = sharedDatabase.categoryId.toString()
        val departmentName: String = intent.getIntExtra("department_pk", 0).toString()
        val jsonArray: String = ja.toString()
        val end = Intent(this@NominateTeamMemberActivity, ThumbsUpBossEndActivity::class.java)
        end.putExtra("categoryId", categoryId)
        end.putExtra("department_pk", departmentName)
        end.putExtra("endDetails", jsonArray)
        end.putExtra("nominated", false)
        // The same JSON is also saved in preferences under jsonValue.
        sharedDatabase.editor.putString("jsonValue", ja.toString()).apply()
        startActivity(end)
        finish()
        dialog.dismiss()
    }

    /**
     * Each response appends to the lists without clearing them first.
     */
    override fun onSuccess(response: Response<Any?>, requestType: ApiRequest.RequestType?) {
        when (requestType) {
            ApiRequest.RequestType.NOMINATE_TEAM_MATE -> {
                // The request type decides the cast of the body; a body of a different type would
                // throw ClassCastException.
                val data = response.body() as QuestionsModel
                questions = data.results
                for (i in questions!!.indices) {
                    // Exact labels are matched first. Otherwise type text containing Document
                    // gives 2 and text containing Choice gives 3, so "Single Choice" maps to 3 and
                    // any other text maps to 0.
                    questionType = when (questions!![i].question_type) {
                        "One Liner textbox" -> {
                            0
                        }

                        "Multiple line text" -> {
                            1
                        }

                        else -> {
                            if (questions!![i].question_type.contains("Document")) {
                                2
                            } else if (questions!![i].question_type.contains("Choice")) {
                                3
                            } else {
                                0
                            }
                        }
                    }
                    questionLabel = questions!![i].question_lable
                    data.results[i].pk
                    if (questionType == 3) {
                        options = data.results[i].options
                    }
                    // Appended in question order, which keeps questionLabels and questionTypes
                    // aligned with questions.
                    questionLabels.add(questionLabel!!)
                    questionTypes.add(questionType!!)
                }
            }

            ApiRequest.RequestType.DEPARTMENT_LIST -> {
                // Collects department names; only whether the list is non-empty matters for
                // building the form.
                val data = response.body() as OrgByRegCodeModel
                departments = data.results
                for (i in departments!!.indices) {
                    departmentName = departments!![i].name
                    departmentNames.add(departmentName!!)
                }
            }
            else -> {}
        }
        // This runs after each of the two requests, which can complete in either order. The list
        // is built only after both have returned at least one question and one department. Until
        // then, onNominateClick returns early while the questions list is null.
        if (departmentNames.size > 0 && questionTypes.size > 0) {
            // Resets the shared static adapter state so answers from an earlier form are not
            // carried into this list.
            NominationAdapter2.selectedDepartment = ""
            NominationAdapter2.editedAnswers.clear()
            NominationAdapter2.editedDescriptions.clear()
            showMembers("")
        }
    }

    override fun onFailure(
        call: Call<Response<Any?>>,
        e: Throwable,
        requestType: ApiRequest.RequestType?
    ) {
    }
}
