/*
 * Shows the result of a self-nomination. It sends the nominee's file and answer to the server,
 * then displays the question-and-answer details that come back. On creation it closes any open
 * IdeasAwardNominationAndReviewActivity, styles the category header from ThemeHelper, and builds a
 * multipart request from intent extras and a file URI. The request goes out only on first creation
 * and only when the network is available; otherwise an alert is shown. MyCallback routes the reply
 * to onSuccess, which fills the parallel question, answer and type lists and picks a stepper style
 * from review_level. It then hands those lists to NominationDetailAdapter2.
 */
package nomination.nominateyourself

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuhart.stepview.StepView
import crimson.fullerton.rewardz.R
import java.io.File
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest.RequestType
import unnamed.FileUtils
import com.bumptech.glide.Glide
import okhttp3.MediaType
import okhttp3.MultipartBody
import unnamed.NominationDetailAdapter2
import unnamed.NominationResponse
import unnamed.QuestionDetails
import okhttp3.RequestBody
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.StepStyleOne
import unnamed.StepStyleThree
import unnamed.StepStyleTwo
import unnamed.ThemeHelper
import utils.AppController
import utils.BaseActivity

/**
 * Implementing RestCallback lets MyCallback deliver the reply to this activity, tagged with the
 * RequestType it was started with.
 */
class EndActivity : BaseActivity(), RestCallback<NominationResponse> {
    lateinit var sharedDatabase: ThemeHelper
    /**
     * Stays null until onSuccess runs; answers and questionTypes are only ever appended to, never
     * cleared.
     */
    var questions: ArrayList<QuestionDetails>? = null
    var reviewLevel: Int = 0
    var lastAnswer: String? = null
    var questionType: Int? = null
    var questionTypes: ArrayList<Int> = ArrayList()
    var answers: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ideas_award_nomination_detail_activity)
        // Reaches the other screen through its static instance; a null instance means nothing to
        // close, and the call is skipped.
        IdeasAwardNominationAndReviewActivity.instance?.finish()

        val stepView = findViewById<StepView>(R.id.stepViewLayout)
        val stepViewState = stepView.state
        stepViewState.t = true
        stepViewState.u = Color.GRAY
        stepViewState.a()
        sharedDatabase = ThemeHelper.getInstance(this)
        Glide.with(this).load(sharedDatabase.getCategoryIcon())
            .placeholder(R.drawable.defaultprofilepic).apply(
                RequestOptions().transform(
                    RoundedCorners(5)
                )
            )
            .into(findViewById<ImageView>(R.id.imgCategoryIcon))
        val catName = findViewById<TextView>(R.id.tvCategoryNameDetail)
        catName.text = sharedDatabase.getCategoryName()
        // Color.parseColor throws IllegalArgumentException if the stored theme color string is not
        // a parseable color, so a bad value crashes onCreate here.
        val themeColor = ThemeHelper.getInstance(null).getThemeColor()
        val groundShape = GradientDrawable()
        groundShape.shape = GradientDrawable.RECTANGLE
        groundShape.setColor(Color.WHITE)
        // Gives the category box a white fill, a 3-pixel theme-colored border and 10-pixel
        // corners.
        groundShape.setStroke(3, Color.parseColor(themeColor))
        groundShape.cornerRadius = 10F
        findViewById<LinearLayout>(R.id.categoryNameView).background = groundShape
        val detailsMap = HashMap<String, String>()
        detailsMap["category"] = sharedDatabase.getCategoryId().toString()
        // All four string extras read with !! are required; if any is missing, onCreate throws a
        // NullPointerException before the request is built.
        detailsMap["reviewer"] = intent.getStringExtra("reviewer_pk")!!
        val fileName = intent.getStringExtra("fileName")!!
        val fileContent = Uri.parse(fileName)
        // Resolves the passed URI to a filesystem path so that File can read it directly; the
        // upload depends on that path existing.
        val strFileContnt = FileUtils.getPath(this@EndActivity, fileContent)
        val selectedFile = File(strFileContnt)
        val fileStreamBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), selectedFile)
        // The server receives the file under the form field "file", with its name trimmed of
        // surrounding whitespace.
        val bodyupload = MultipartBody.Part.createFormData(
            "file",
            selectedFile.name.trim(),
            fileStreamBody
        )
        detailsMap["file_question_id"] = intent.getStringExtra("qId")!!
        detailsMap["question_answer"] = intent.getStringExtra("endDetails")!!
        // Checking savedInstanceState means a recreated activity, for example after rotation, does
        // not submit the nomination a second time.
        if (savedInstanceState == null) { if (AppController.isNetworkAvailable()) RestService.getInstance(this)
            .nominateYourself(
                AppController.getInstance().getAuthToken(),
                detailsMap,
                bodyupload,
                MyCallback(
                    this, this, true, getString(R.string.loading_data),
                    RequestType.NOMINATE_YOURSELF
                )
            ) else AppController.getInstance().showAlert(this@EndActivity, true, getString(R.string.error), getString(R.string.no_internet_connection)) }
        findViewById<AppCompatImageView>(R.id.ivMenuBack).setOnClickListener { onBackPressed() }

    }

    override fun onSuccess(
        response: Response<NominationResponse>,
        requestType: RequestType?
    ) {
        // Only NOMINATE_YOURSELF replies are handled; any other request type leaves the screen
        // untouched.
        if (requestType == RequestType.NOMINATE_YOURSELF) {
            questions = response.body()?.question
            // Throws if the body or its question list is null, since questions is unwrapped with
            // !!.
            val noOfQuestions = questions!!.size
            if (noOfQuestions > 0) {
                var i = 0
                // The size check above makes index 0 valid for this do-while; with three questions
                // it runs for i = 0, 1 and 2, adding three answers and three types.
                do {
                    questionType = questions!![i].question_type
                    // Only the first answer of each question is kept; a question with no answers
                    // gives an empty one. answers and questionTypes stay index-aligned with questions.
                    lastAnswer = response.body()?.question!![i].answer.firstOrNull()?.answer ?: ""
                    answers?.add(lastAnswer!!)
                    questionTypes.add(questionType!!)
                    ++i
                } while (i < noOfQuestions)
            }
            // review_level must be present; a null value throws here.
            reviewLevel = response.body()?.review_level!!
            // Levels 1, 2 and 3 choose StepStyleOne, StepStyleTwo and StepStyleThree, each with
            // the same theme colors. Any other level keeps the stepper as onCreate configured it.
            if (reviewLevel == 1) {
                val stepViewS = findViewById<StepView>(R.id.stepViewLayout)
                val stepViewSState = stepViewS.state
                stepViewSState.c = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.f = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.l = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.a = StepStyleOne()
                stepViewSState.a()
                stepViewS.g(0, true)
            }
            if (reviewLevel == 2) {
                val stepViewS = findViewById<StepView>(R.id.stepViewLayout)
                val stepViewSState = stepViewS.state
                stepViewSState.c = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.f = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.l = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.a = StepStyleTwo()
                stepViewSState.a()
                stepViewS.g(0, true)
            }
            if (reviewLevel == 3) {
                val stepViewS = findViewById<StepView>(R.id.stepViewLayout)
                val stepViewSState = stepViewS.state
                stepViewSState.c = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.f = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.l = Color.parseColor(sharedDatabase.getThemeColor())
                stepViewSState.a = StepStyleThree()
                stepViewSState.a()
                stepViewS.g(0, true)
            }
            // Questions are listed vertically, top to bottom, with no reversal.
            findViewById<RecyclerView>(R.id.rvMyNominations).layoutManager =
                LinearLayoutManager(
                    this,
                    RecyclerView.VERTICAL, false
                )
            // The adapter receives questions, answers and questionTypes together and relies on
            // them sharing the same index for each question.
            val nomineeAdapter = NominationDetailAdapter2(
                this,
                questions!!,
                answers!!, questionTypes
            )
            findViewById<RecyclerView>(R.id.rvMyNominations).adapter = nomineeAdapter
            // The adapter is read back from the RecyclerView, so the refresh below acts on the
            // instance that was just attached.
            val adapter = findViewById<RecyclerView>(R.id.rvMyNominations).adapter as NominationDetailAdapter2
            // replace the adapter's list with the loaded questions and refresh
            adapter.nominationDetailList.size
            adapter.nominationDetailList = arrayListOf()
            adapter.nominationDetailList.addAll(questions!!)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFailure(
        call: Call<Response<NominationResponse>>,
        e: Throwable,
        requestType: RequestType?
    ) {
    }
}
