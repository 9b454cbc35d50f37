/*
 * Shows the detail of one ideas-award nomination that the user is reviewing, and lets them approve
 * or reject it. onCreate themes the header and buttons, then requests the detail using the
 * "ideasID" and "my_type" extras. The reply reaches onSuccess under IDEAS_AWARD_NOMINATION, which
 * fills the per-question lists, stores status, level and id, builds the list adapter, and picks
 * which controls and step-view state to show. Approve and reject both go through
 * updateApprovalStatus, which sets isApproving before the UPDATE_STATUS request so its reply knows
 * which follow-up to show. When the status does not match the review level, a reviewer must first
 * be picked in LineManagerForMyReviewActivity, whose result (request code 1) fills reviewerId and
 * reviewerName.
 */
package nomination.ideasaward.formyreview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.shuhart.stepview.StepView

import crimson.fullerton.rewardz.R

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiRequest.RequestType
import androidx.core.content.ContextCompat
import unnamed.IdeaNominationDetailAdapter
import unnamed.MyNominationsDetailResponse
import unnamed.NominationDetail
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.ThemeHelper
import unnamed.ViewIds
import com.bumptech.glide.Glide
import unnamed.ApprovedLevelOneIcon
import unnamed.ApprovedLevelTwoIcon
import unnamed.ApprovedLevelThreeIcon
import unnamed.RejectedLevelOneIcon
import unnamed.RejectedLevelTwoIcon
import unnamed.RejectedLevelThreeIcon

import utils.AppController
import utils.BaseActivity

/**
 * Implements RestCallback<Any> and passes itself into each MyCallback, so both network replies
 * come back to this instance and are told apart only by the RequestType given with the request.
 */
class ForMyReviewDetailsActivity : BaseActivity(), RestCallback<Any> {
    /**
     * Tappable view that shows the picked reviewer's name; it is filled in onActivityResult and
     * opens the picker on click.
     */
    lateinit var llName: TextView
    /**
     * Scratch values for the question being copied in the onSuccess loop; each pass overwrites
     * them.
     */
    private var questionType: Int? = null
    private var lastAnswer: String? = null
    /**
     * Parallel to questions: entry i holds the type and first answer of question i, and both lists
     * are handed to the adapter as they are.
     */
    private var questionTypes = arrayListOf<Int>()
    private var answers: ArrayList<String>? = arrayListOf()
    private lateinit var sharedDatabase: ThemeHelper
    private var questions: ArrayList<NominationDetail>? = null
    /**
     * Stays empty until the detail loads, like reviewLevel, so before then the trimmed comparison
     * in onApproveClick and onRejectClick holds ("" equals "").
     */
    private var nominationStatus: String = ""
    private var reviewLevel: String = ""
    /**
     * An empty name means no reviewer has been picked yet; reviewerId keeps 0 until the picker
     * returns, and that 0 is what an approval sends if none was chosen.
     */
    private var reviewerName: String = ""
    private var reviewerId: Int = 0
    /**
     * Path id for the status update; it is 0 until the detail reply sets it.
     */
    private var nominationId: Int = 0
    /**
     * Written in updateApprovalStatus and read when the UPDATE_STATUS reply arrives, to choose
     * between the confirmation dialog and the immediate restart.
     */
    private var isApproving: Boolean = false

    companion object {
        /**
         * Static reference set to the latest created instance in onCreate; nothing here clears it.
         */
        var currentActivity: Activity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ideas_award_nomination_detail_activity)

        currentActivity = this

        sharedDatabase = ThemeHelper.getInstance(this)

        // Loads the stored category icon with a placeholder and 5 px rounded corners into the
        // header image.
        val categoryIconRequest = Glide.with(this)
            .load(sharedDatabase.categoryIcon)
            .placeholder(R.drawable.defaultprofilepic)
        categoryIconRequest.apply(RequestOptions().transform(RoundedCorners(5)))
            .into(findViewById<ImageView>(ViewIds.imgCategoryIcon))

        llName = findViewById(R.id.llName)

        val txtCategoryName: TextView = findViewById(ViewIds.tvCategoryNameDetail)

        txtCategoryName.text = sharedDatabase.categoryName

        val txtMyNomination: AppCompatTextView = findViewById(ViewIds.txt_step_number)
        txtMyNomination.visibility = View.GONE

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // themed drawable below depends on this stored value being a valid colour.
        val themeColor: String = ThemeHelper.getInstance(null).themeColor

        // White rounded rectangle with a 3 px theme-coloured outline, used as the frame behind the
        // category name.
        val categoryNameView: GradientDrawable = GradientDrawable()
        categoryNameView.shape = GradientDrawable.RECTANGLE
        categoryNameView.setColor(Color.WHITE)
        categoryNameView.setStroke(3, Color.parseColor(themeColor))
        categoryNameView.cornerRadius = 10F

        findViewById<LinearLayout>(ViewIds.categoryNameView).background = categoryNameView

        if (AppController.isNetworkAvailable()) {
            // A missing "ideasID" extra is sent as 0; the reply is handled in onSuccess under
            // IDEAS_AWARD_NOMINATION.
            RestService.getInstance(this).getNominationDetailList(
                AppController.getInstance().getAuthToken(),
                intent.getIntExtra("ideasID", 0),
                intent.getStringExtra("my_type"),
                MyCallback(
                    this,
                    this,
                    true,
                    getString(R.string.loading_data),
                    RequestType.IDEAS_AWARD_NOMINATION
                )
            )
        } else {
            // Offline only shows an alert; nothing in this class retries, so the list stays empty
            // and status, level and id keep their defaults.
            AppController.getInstance().showAlert(
                this@ForMyReviewDetailsActivity,
                android.R.color.holo_red_light,
                "Error",
                "No Internet Connection"
            )
        }

        llName.setOnClickListener { view ->
            openLineManagerPicker(view)
        }

        // Approve is drawn filled with the theme colour and reject is drawn outlined in it with
        // theme-coloured text, so the two actions look different.
        val approveButtonLayout: GradientDrawable = GradientDrawable()
        approveButtonLayout.setColor(Color.parseColor(themeColor))
        approveButtonLayout.cornerRadius = 8F


        findViewById<AppCompatButton>(ViewIds.btn_approve)
            .setBackground(approveButtonLayout)

        val rejectButtonLayout: GradientDrawable = GradientDrawable()
        rejectButtonLayout.setColor(Color.WHITE)
        rejectButtonLayout.cornerRadius = 8F
        rejectButtonLayout.setStroke(5, Color.parseColor(themeColor))

        findViewById<AppCompatButton>(ViewIds.btn_reject)
            .setBackground(rejectButtonLayout)
        findViewById<AppCompatButton>(ViewIds.btn_reject)
            .setTextColor(Color.parseColor(themeColor))

        findViewById<AppCompatButton>(ViewIds.btn_approve).setOnClickListener { view ->
            onApproveClick(view)
        }
        findViewById<AppCompatButton>(ViewIds.btn_reject).setOnClickListener { view ->
            onRejectClick(view)
        }

        findViewById<AppCompatImageView>(ViewIds.ivMenuBack).setOnClickListener { view ->
            onBackClick(view)
        }

    }


    fun onBackClick(view: View) {
        // Calls the superclass directly and skips this class's onBackPressed, which only forwards
        // to super as well, so both paths behave the same.
        super.onBackPressed()
    }


    /**
     * Builds the rejection dialog: full width, wrapping its content and pinned to the bottom, with
     * a theme-filled reject button and an outlined cancel button.
     */
    @SuppressLint("RestrictedApi")
    private fun showRejectDialog() {
        val dialog = Dialog(this@ForMyReviewDetailsActivity)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setContentView(R.layout.reject_dialog_layout)
        dialog!!.window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                this@ForMyReviewDetailsActivity,
                R.drawable.background_dialog_rounded
            )
        )

        val rejectButton = dialog.findViewById<Button>(R.id.btnReject)
        val cancelButton = dialog.findViewById<Button>(R.id.btnCancel)
        val etRejectComment = dialog.findViewById<AppCompatEditText>(R.id.etRejectComment)

        val submitButtonLayout: GradientDrawable = GradientDrawable()
        submitButtonLayout.setColor(Color.parseColor(sharedDatabase.themeColor))
        submitButtonLayout.cornerRadius = 8F

        rejectButton.background = submitButtonLayout

        val cancelButtonLayout: GradientDrawable = GradientDrawable()
        cancelButtonLayout.setColor(Color.WHITE)
        cancelButtonLayout.cornerRadius = 8F
        cancelButtonLayout.setStroke(5, Color.parseColor(sharedDatabase.themeColor))

        cancelButton.background = cancelButtonLayout
        cancelButton.setTextColor(Color.parseColor(sharedDatabase.themeColor))


        // Tapping the comment field forces focus and the keyboard through showKeyboardForComment.
        etRejectComment.setOnClickListener { view ->
            showKeyboardForComment(etRejectComment, view)
        }

        // Reject sends only after submitComment has checked the comment; cancel just dismisses the
        // dialog.
        rejectButton.setOnClickListener { view -> submitComment(etRejectComment, view) }
        cancelButton.setOnClickListener { view -> dismissDialog(dialog, view) }

        // Copies the window's current attributes first so only size, gravity and animation change,
        // and applies them before show() so the first display already uses them.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog!!.window!!.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.windowAnimations = R.style.DialogAnimation
        dialog!!.window!!.attributes = layoutParams
        dialog!!.show()
    }

    /**
     * Makes the field focusable and focused, then toggles the soft keyboard; because
     * toggleSoftInput flips the current state, a tap while the keyboard is already open can close
     * it.
     */
    fun showKeyboardForComment(etComment: AppCompatEditText, view: View) {
        etComment.isClickable = true
        etComment.isCursorVisible = true
        etComment.isFocusable = true
        etComment.isFocusableInTouchMode = true
        etComment.requestFocus()
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun submitComment(etComment: AppCompatEditText, view: View) {
        // Only an exactly empty string is refused; whitespace such as " " passes and is sent as
        // the rejection comment.
        if (etComment.text.toString() != "")
            updateApprovalStatus(false, etComment.text.toString())
        else {
            AppController.getInstance().showAlert(
                this@ForMyReviewDetailsActivity,
                android.R.color.holo_red_light,
                getString(R.string.error),
                getString(R.string.enter_comments)
            )
        }
    }

    /**
     * Sends the decision as form fields. An approval carries reviewerId as text (for example "0"
     * when none was picked) with approval_status "yes". A rejection carries the comment, an empty
     * reviewer and "no".
     */
    private fun updateApprovalStatus(approvalStatus: Boolean, Comments: String) {
        val params = HashMap<String, String>()
        if (approvalStatus) {
            params["comment"] = Comments
            params["reviewer"] = reviewerId.toString()
            params["approval_status"] = "yes"
            // Set here and not in the reply, because the UPDATE_STATUS branch of onSuccess reads
            // it to decide what to show.
            isApproving = approvalStatus
        } else {
            params["comment"] = Comments
            params["reviewer"] = ""
            params["approval_status"] = "no"
            isApproving = false
        }

        if (AppController.isNetworkAvailable()) {
            // Posts to nominationId, which is only non-zero after the detail reply; the reply
            // comes back to onSuccess as UPDATE_STATUS.
            RestService.getInstance(this).updateApproveRejectStatus(
                AppController.getInstance().getAuthToken(),
                params,
                nominationId,
                MyCallback(
                    this,
                    this,
                    true,
                    "Sending data....",
                    RequestType.UPDATE_STATUS
                )
            )
        } else {
            // Offline shows an alert, but isApproving has already been updated above.
            AppController.getInstance().showAlert(
                this@ForMyReviewDetailsActivity,
                android.R.color.holo_red_light,
                "Error",
                "No Internet Connection"
            )
        }

    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }


    /**
     * Request code 1 pairs with openLineManagerPicker. "pk_user" defaults to 0. A missing "name"
     * throws at !!, and the catch only prints it, which leaves reviewerId updated while
     * reviewerName and the label keep their old values.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    reviewerId = data!!.getIntExtra("pk_user", 0)
                    reviewerName = data.getStringExtra("name")!!
                    llName.setText(reviewerName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only forwards to the superclass, so back behaves like the default activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onSuccess(response: Response<Any>, requestType: RequestType?) {
        when (requestType) {
            RequestType.IDEAS_AWARD_NOMINATION -> {
                // The body is cast unchecked; any other body type throws ClassCastException here.
                val detail: MyNominationsDetailResponse =
                    response.body() as MyNominationsDetailResponse

                questions = detail.question
                // Throws if the reply has no question list, because of !!.
                val questionSize = questions!!.size

                // Only answer[0] is read; a question with no answers gives an empty one. answers
                // and questionTypes grow in step with questions, so
                // index i in all three refers to the same question. They are appended to and never
                // cleared, so a second successful load would double them.
                if (questionSize > 0) {
                    var i = 0
                    do {
                        questionType = questions!![i].question_type
                        lastAnswer = detail.question!![i].answer.firstOrNull()?.answer ?: ""
                        answers?.let {
                            it.add(lastAnswer!!)
                        }
                        questionTypes.add(questionType!!)
                        i++
                    } while (i < questionSize)
                }
                // review_level is kept as text for comparison, so level 2 becomes "2" and matches
                // a status that trims to "2".
                nominationStatus = detail.nomination_status
                reviewLevel = detail.review_level.toString()
                nominationId = detail.id

                findViewById<RecyclerView>(ViewIds.rvMyNominations).also {
                    it.layoutManager = LinearLayoutManager(
                        this,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    // The adapter receives the three parallel lists plus status and level, and
                    // setItems is then called with the same questions.
                    it.adapter = IdeaNominationDetailAdapter(
                        this,
                        questions!!,
                        answers!!,
                        questionTypes,
                        nominationStatus,
                        reviewLevel,
                        ""
                    )
                    (it.adapter as IdeaNominationDetailAdapter).setItems(questions!!, false)
                }

                // Three cases. "Approved" (untrimmed) hides the picker and both buttons. A trimmed
                // status equal to the level, such as " 2 " with level 2, shows the buttons but
                // hides the picker. Any other status shows all three, and approve or reject then
                // need a picked reviewer.
                if (nominationStatus == "Approved") {
                    findViewById<LinearLayout>(ViewIds.llSelectLineManger).visibility =
                        View.GONE
                    findViewById<AppCompatButton>(ViewIds.btn_approve).visibility =
                        View.GONE
                    findViewById<AppCompatButton>(ViewIds.btn_reject).visibility =
                        View.GONE
                } else if (nominationStatus.trim() == reviewLevel)
                    {
                    findViewById<LinearLayout>(ViewIds.llSelectLineManger).visibility =
                        View.GONE
                    findViewById<AppCompatButton>(ViewIds.btn_approve).visibility =
                        View.VISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_reject).visibility =
                        View.VISIBLE
                } else {
                    findViewById<LinearLayout>(ViewIds.llSelectLineManger).visibility =
                        View.VISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_approve).visibility =
                        View.VISIBLE
                    findViewById<AppCompatButton>(ViewIds.btn_reject).visibility =
                        View.VISIBLE
                }

                // Step view setup: an "Approved" status picks the approved icon for levels 1 to 3,
                // and any other status picks the rejected icon. A level outside 1 to 3 leaves the
                // step view as the layout made it.
                val status = nominationStatus
                val levelNumber = detail.review_level
                val themeColor = sharedDatabase.themeColor
                val statusLevel = status.trim()
                if (status == "Approved") {
                    if (levelNumber == 1) {
                        // apply the theme colour and the step set, then commit
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = ApprovedLevelOneIcon()
                        state.a()
                        // For an approved nomination the number passed to g equals the level, for
                        // example 2 for level 2, and only this branch sets V and invalidates.
                        findViewById<StepView>(ViewIds.stepViewLayout).g(1, true)
                        val stepView = findViewById<StepView>(ViewIds.stepViewLayout)
                        stepView.V = true
                        stepView.invalidate()
                    }
                    if (levelNumber == 2) {
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = ApprovedLevelTwoIcon()
                        state.a()
                        findViewById<StepView>(ViewIds.stepViewLayout).g(2, true)
                        val stepView = findViewById<StepView>(ViewIds.stepViewLayout)
                        stepView.V = true
                        stepView.invalidate()
                    }

                    if (levelNumber == 3) {
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = ApprovedLevelThreeIcon()
                        state.a()
                        findViewById<StepView>(ViewIds.stepViewLayout).g(3, true)
                        val stepView = findViewById<StepView>(ViewIds.stepViewLayout)
                        stepView.V = true
                        stepView.invalidate()

                    }

                } else {

                    // Not "Approved": level 1 always passes 0 to g, whatever the status text is.
                    if (levelNumber == 1) {
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = RejectedLevelOneIcon()
                        state.a()
                        findViewById<StepView>(ViewIds.stepViewLayout).g(0, true)

                    }
                    if (levelNumber == 2) {
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = RejectedLevelTwoIcon()
                        state.a()
                        // Level 2 compares with the trimmed status: status "2" passes 2 to g, and
                        // any other text, such as "1", passes 1.
                        if (levelNumber.toString() ==
                            statusLevel
                        )
                            findViewById<StepView>(ViewIds.stepViewLayout).g(2, true)
                        else
                            findViewById<StepView>(ViewIds.stepViewLayout).g(1, true)

                    }
                    if (levelNumber == 3) {
                        val state = findViewById<StepView>(ViewIds.stepViewLayout).state
                        state.c = Color.parseColor(themeColor)
                        state.f = Color.parseColor(themeColor)
                        state.l = Color.parseColor(themeColor)
                        state.a = RejectedLevelThreeIcon()
                        state.a()
                        // Level 3 passes the trimmed status digit to g, for example "2" gives 2.
                        // Text other than "1", "2" or "3" makes no g call, so only the state
                        // fields change.
                        if(statusLevel =="1")
                            findViewById<StepView>(ViewIds.stepViewLayout).g(1, true)
                        if(statusLevel =="2")
                            findViewById<StepView>(ViewIds.stepViewLayout).g(2, true)
                        if(statusLevel =="3")
                            findViewById<StepView>(ViewIds.stepViewLayout).g(3, true)
                    }
                }
            }

            RequestType.UPDATE_STATUS -> {

                // An approval shows a centred confirmation dialog with a theme-tinted check icon,
                // and the category list is reopened only when its close button is pressed.
                if (isApproving) {
                    val dialog = Dialog(this@ForMyReviewDetailsActivity)
                    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog!!.setCanceledOnTouchOutside(true)
                    dialog!!.setContentView(R.layout.approve_dialog_layout)
                    dialog!!.window!!.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            this@ForMyReviewDetailsActivity,
                            R.drawable.background_dialog_all_rounded
                        )
                    )

                    val closeButton = dialog.findViewById<Button>(R.id.btnClose)

                    val checkIcon: ImageView = dialog.findViewById(R.id.checkApproveIcon)
                    checkIcon.setColorFilter(
                        Color.parseColor(
                            ThemeHelper.getInstance(this@ForMyReviewDetailsActivity).themeColor
                        ),
                        PorterDuff.Mode.SRC_IN
                    )

                    val closeButtonLayout: GradientDrawable = GradientDrawable()
                    closeButtonLayout.setColor(Color.parseColor(sharedDatabase.themeColor))
                    closeButtonLayout.cornerRadius = 8F

                    closeButton.background = closeButtonLayout

                    // The IdeasAwardNominationAndReviewActivity held in its static instance, if
                    // any, is finished now, before the replacement is started from the close
                    // button.
                    IdeasAwardNominationAndReviewActivity.instance?.finish()

                    closeButton.setOnClickListener { view ->
                        openNominationsAfterApprove(dialog, view)
                    }

                    // Same attribute copy-and-override as the reject dialog, but centred and
                    // wrapping in both directions.
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.copyFrom(dialog!!.window!!.attributes)
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.windowAnimations = R.style.DialogAnimation
                    dialog!!.window!!.attributes = layoutParams
                    dialog!!.show()
                } else {
                    // A rejection finishes any held list instance and starts a new one right away
                    // with the stored category icon, name and id plus isFromReview. This activity
                    // is not finished here.
                    IdeasAwardNominationAndReviewActivity.instance?.finish()
                    val categoryIcon: String = sharedDatabase.categoryIcon
                    val categoryName: String = sharedDatabase.categoryName
                    val categoryId = sharedDatabase.categoryId

                    val intent1 = Intent(
                        this@ForMyReviewDetailsActivity,
                        IdeasAwardNominationAndReviewActivity::class.java
                    )
                    intent1.putExtra("categoryIcon", categoryIcon)
                    intent1.putExtra("categoryName", categoryName)
                    intent1.putExtra("categoryId", categoryId)
                    intent1.putExtra("isFromReview", true)
                    startActivity(intent1)

                }
            }

            else -> {
            }
        }

    }

    /**
     * Close handler of the approval dialog. It dismisses the dialog and starts the list screen
     * with the same extras as the rejection path, so both outcomes land on the same screen.
     */
    private fun openNominationsAfterApprove(dialog: Dialog?, view: View?) {
        dialog!!.dismiss()

        val categoryIcon: String = sharedDatabase.categoryIcon
        val categoryName: String = sharedDatabase.categoryName
        val categoryId = sharedDatabase.categoryId

        val intent1 = Intent(
            this@ForMyReviewDetailsActivity,
            IdeasAwardNominationAndReviewActivity::class.java
        )
        intent1.putExtra("categoryIcon", categoryIcon)
        intent1.putExtra("categoryName", categoryName)
        intent1.putExtra("categoryId", categoryId)
        intent1.putExtra("isFromReview", true)
        startActivity(intent1)
    }

    /**
     * Failures of both request types end here and do nothing, so the screen keeps its state and
     * isApproving stays as last set.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: RequestType) {
    }

    /**
     * Opens the reviewer picker with request code 1, the code onActivityResult checks before it
     * reads "pk_user" and "name".
     */
    fun openLineManagerPicker(v: View) {
        val intent = Intent(this@ForMyReviewDetailsActivity, LineManagerForMyReviewActivity::class.java)
        startActivityForResult(intent, 1)
    }

    /**
     * When the trimmed status equals the level, the approval is sent without a reviewer
     * (reviewerId stays 0 unless one was picked). Otherwise a reviewer must have been picked
     * first: with status "1" and level "2", an empty reviewerName gives the
     * select_functional_leader alert.
     */
    private fun onApproveClick(view: View) {

        if (nominationStatus.trim() == reviewLevel) {
            updateApprovalStatus(true, "")
        } else {
            if (reviewerName != "") {
                updateApprovalStatus(true, "")
            } else {
                AppController.getInstance().showAlert(
                    this@ForMyReviewDetailsActivity,
                    android.R.color.holo_red_light,
                    getString(R.string.error),
                    getString(R.string.select_functional_leader)
                )
            }
        }
    }

    /**
     * Uses the same gate as onApproveClick, but a passing check opens the comment dialog instead
     * of sending, and the request itself waits until submitComment accepts a non-empty comment.
     */
    private fun onRejectClick(view: View) {
        if (nominationStatus.trim() == reviewLevel) {
            showRejectDialog()
        } else {
            if (reviewerName != "") {
                showRejectDialog()
            } else
                AppController.getInstance().showAlert(
                    this@ForMyReviewDetailsActivity,
                    android.R.color.holo_red_light,
                    getString(R.string.error),
                    getString(R.string.select_functional_leader)
                )
        }
    }
}
