/*
 * Shows one nomination: a category header, a list of question and answer pairs, and a step
 * indicator. onCreate builds the header from ThemeHelper and, when a network is available,
 * requests the detail with the intent extras "ideasID" and "my_type", using this activity as the
 * RestCallback. onSuccess turns the response's questions into two lists, answers and
 * questionTypes, in question order, and gives them to IdeaNominationDetailAdapter. It then chooses
 * a steps class and the current step of the StepView from nomination_status and review_level.
 */
package nomination.ideasaward.mynominationdetails

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuhart.stepview.StepView
import crimson.fullerton.rewardz.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.ApprovedLevelOneSteps
import unnamed.ApprovedLevelThreeSteps
import unnamed.ApprovedLevelTwoSteps
import unnamed.IdeaNominationDetailAdapter
import unnamed.InReviewLevelOneSteps
import unnamed.InReviewLevelThreeSteps
import unnamed.InReviewLevelTwoSteps
import unnamed.MyNominationsDetailResponse
import unnamed.NominationDetail
import unnamed.ThemeHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import utils.AppController
import utils.BaseActivity

/**
 * The layout is set and the request is started in onCreate, so onSuccess can rely on both
 * sharedDatabase and the views being ready.
 */
class IdeasAwardDetailActivity : BaseActivity() ,
    RestCallback<MyNominationsDetailResponse> {

    /**
     * answers and questionTypes receive one entry per question, in the same order as this list.
     */
    private var questions: ArrayList<NominationDetail>? = null
    /**
     * Temporary values for the question being read in the onSuccess loop.
     */
    private var answer:String?=null
    private var questionType: Int?=null
    private var questionTypes= arrayListOf<Int>()
    private var answers: ArrayList<String>? = arrayListOf()
    private lateinit var sharedDatabase: ThemeHelper
    /**
     * Copied from the response in onSuccess, and together with nominationStatus it chooses the
     * StepView setup.
     */
    private var reviewLevel:Int = 0
    private var nominationStatus:String = ""

    private fun onBackClick(activity: IdeasAwardDetailActivity, view: View) {
        activity.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ideas_award_nomination_detail_activity)
        sharedDatabase = ThemeHelper.getInstance(this@IdeasAwardDetailActivity)
        // The category icon is drawn with rounded corners of radius 5 px, and the default profile
        // picture shows until it loads.
        Glide.with(this@IdeasAwardDetailActivity)
            .load(sharedDatabase.getCategoryIcon())
            .placeholder(R.drawable.defaultprofilepic)
            .apply(RequestOptions().transform(RoundedCorners(5)))
            .into(findViewById<ImageView>(R.id.imgCategoryIcon))
            findViewById<TextView>(R.id.tvCategoryNameDetail).setText(sharedDatabase.getCategoryName())
            findViewById<AppCompatTextView>(R.id.txt_step_number).setVisibility(View.GONE)
            val mTagColor = ThemeHelper.getInstance(null).getThemeColor()
            // The category name sits in a white rectangle with a 3 px border in the theme color
            // and 10 px corners. Color.parseColor throws IllegalArgumentException if the theme
            // color string cannot be parsed.
            val bgShape = GradientDrawable()
            bgShape.shape = GradientDrawable.RECTANGLE
            bgShape.setColor(Color.WHITE)
            bgShape.setStroke(3, Color.parseColor(mTagColor))
            bgShape.cornerRadius = 10f
            findViewById<LinearLayout>(R.id.categoryNameView).background = bgShape

        findViewById<AppCompatImageView>(R.id.ivMenuBack).setOnClickListener{view-> onBackClick(this, view) }
        if (AppController.isNetworkAvailable()) {
            // A missing "ideasID" extra is sent as 0, and the response returns to onSuccess
            // through MyCallback.
            RestService.getInstance(this).getNominationDetailList(
                    AppController.getInstance().getAuthToken(),
                    intent.getIntExtra("ideasID",0),
                    intent.getStringExtra("my_type"),
                    MyCallback(
                            this, this, true,
                            getString(R.string.loading_data), ApiRequest.RequestType.IDEAS_AWARD_NOMINATION
                    )
            )
        } else {
            // Without a connection the user is told that no network is available
            AppController.getInstance()
                .showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
        }
    }

    /**
     * Fills the question list and sets the review steps from the response.
     */
    override fun onSuccess(response: retrofit2.Response<MyNominationsDetailResponse>, requestType: ApiRequest.RequestType) {
        "uuu" + response
        // Each step below reads the response body again instead of keeping a local copy.
        questions = response.body()?.question

        // If the question list is missing, the code stops here with a NullPointerException.
        var questionsCount = questions?.size!!
        if (questionsCount > 0) {
            var item = 0
            // The count check guards the do-while, so the body runs exactly once per question.
            do {
                questionType = questions!![item].question_type
                // Only the first answer is kept. A question with answers "A" and "B" adds "A", and
                // one with no answers adds "".
                answer = if (response.body()?.question!![item].answer.isNotEmpty()) {
                    response.body()?.question!![item].answer[0].answer
                }else{
                    ""
                }
                answers?.add(answer!!)
                questionTypes.add(questionType!!)
                item++
            } while (item < questionsCount)
        }

        reviewLevel = response.body()?.review_level!!
        // A null status becomes the string "null", so the compare with "Approved" below fails.
        nominationStatus = response.body()?.nomination_status.toString()
        findViewById<RecyclerView>(R.id.rvMyNominations).apply {
            layoutManager = LinearLayoutManager(this@IdeasAwardDetailActivity, LinearLayoutManager.VERTICAL, false)
            // The adapter gets the question, answer and type lists as well as three empty strings.
            adapter = IdeaNominationDetailAdapter(this@IdeasAwardDetailActivity, questions!!,answers!!, questionTypes,"","","")
            (adapter as IdeaNominationDetailAdapter).setItems(questions!!, false)
        }
        val statusType = nominationStatus
        val reviewlevel = reviewLevel
        var colorCode = sharedDatabase.getThemeColor()
        // The status's last character is the level used by the in-review branch, for example "2"
        // when the status ends in 2. An empty status makes last() throw NoSuchElementException.
        val statusLevel = statusType.last().toString()
        // The match is exact and case-sensitive. Each branch handles review levels 1 to 3 only, so
        // any other level leaves the StepView unchanged.
        if(statusType == "Approved") {
            // Each approved level sets the same three state colors, installs ApprovedLevel<n>Steps
            // and calls g(n, true) with n equal to the level. It then sets V and redraws.
            if (reviewlevel == 1) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = ApprovedLevelOneSteps()
                state.a()
                findViewById<StepView>(R.id.stepViewLayout).g(1, true)
                val stepView = findViewById<StepView>(R.id.stepViewLayout)
                stepView.V = true
                stepView.invalidate()
            }
            if (reviewlevel == 2) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = ApprovedLevelTwoSteps()
                state.a()
                findViewById<StepView>(R.id.stepViewLayout).g(2, true)
                val stepView = findViewById<StepView>(R.id.stepViewLayout)
                stepView.V = true
                stepView.invalidate()
            }
            if (reviewlevel == 3) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = ApprovedLevelThreeSteps()
                state.a()
                findViewById<StepView>(R.id.stepViewLayout).g(3, true)
                val stepView = findViewById<StepView>(R.id.stepViewLayout)
                stepView.V = true
                stepView.invalidate()
            }
        }else{
            // The in-review levels neither set V nor call invalidate. Level 1 always calls g with
            // 0.
            if (reviewlevel == 1) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = InReviewLevelOneSteps()
                state.a()
                findViewById<StepView>(R.id.stepViewLayout).g(0, true)
            }
            if (reviewlevel == 2) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = InReviewLevelTwoSteps()
                state.a()
                // At level 2 the call is g(2) only when the status also ends in "2", and g(1)
                // otherwise.
                if (reviewlevel.toString() == statusLevel) {
                    findViewById<StepView>(R.id.stepViewLayout).g(2, true)
                }
                else {
                    findViewById<StepView>(R.id.stepViewLayout).g(1, true)
                }
            }
            if (reviewlevel == 3) {
                val state = findViewById<StepView>(R.id.stepViewLayout).state
                state.c = Color.parseColor(colorCode)
                state.f = Color.parseColor(colorCode)
                state.l = Color.parseColor(colorCode)
                state.a = InReviewLevelThreeSteps()
                state.a()
                // At level 3 the status's last digit is passed to g directly, for example "2"
                // gives g(2, true). Any other ending leaves the step unset.
                if (statusLevel == 1.toString()) {
                    findViewById<StepView>(R.id.stepViewLayout).g(1, true)
                }
                if (statusLevel == 2.toString()) {
                    findViewById<StepView>(R.id.stepViewLayout).g(2, true)
                }
                if (statusLevel == 3.toString()) {
                    findViewById<StepView>(R.id.stepViewLayout).g(3, true)
                }
            }
        }
        "uuu" + questions
        "uuu" + answers
        "uuu" + questionTypes
    }
    /**
     * RetroFit onFailure
     * @param call
     * @param t
     * @param requestType
     */
    override fun onFailure(call: retrofit2.Call<retrofit2.Response<MyNominationsDetailResponse>>, t: Throwable, requestType: ApiRequest.RequestType) {
    }

}
