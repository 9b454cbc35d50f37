/*
 * Shows the end screen of a thumbs-up-boss nomination, using the category name, icon and theme
 * colour saved in ThemeHelper. On creation it finishes the nomination activity and sends one of
 * two calls, both tagged NOMINATE_TEAM_MATE. With the "nominated" extra it fetches the existing
 * details for the category id; otherwise, on first creation only, it posts a nomination built from
 * three string extras. Either response reaches onSuccess, which fills in the nominee's photo, name
 * and email and builds parallel answer and type lists for ThumbsUpBossEndAdapter.
 */
package nomination.thumbsupboss

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import crimson.fullerton.rewardz.R

import kotlinx.android.synthetic.main.my_nominatons_end_screen.*

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiRequest
import unnamed.NominationDetail
import unnamed.MyNominationsDetailResponse
import unnamed.ThemeHelper
import unnamed.ThumbsUpBossEndAdapter

import utils.AppController
import utils.BaseActivity

class ThumbsUpBossEndActivity : BaseActivity() , RestCallback<Any> {
    lateinit var sharedDatabase: ThemeHelper
    /**
     * Set from the response; answers and questionTypes are appended in the same loop, so index i
     * in all three lists refers to the same question.
     */
    var questions: ArrayList<NominationDetail>?=null
    val answers: ArrayList<String>? = ArrayList()
    val questionTypes: ArrayList<Int> = ArrayList()
    /**
     * Holds one loop iteration's values in onSuccess before they are appended to the lists.
     */
    var currentQuestionType: Int? = null
    var currentAnswer: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_nominatons_end_screen)
        // Finishes whichever ThumbsUpBossActivity last set the companion reference, so back does
        // not lead to the nomination form.
        ThumbsUpBossActivity.activeActivity?.finish()
        sharedDatabase = ThemeHelper.getInstance(this)
        tvCategoryName.text = sharedDatabase.getCategoryName()
        tv_nominate_award.text = sharedDatabase.getCategoryName()
        tvTitleName.text = sharedDatabase.getCategoryName()

        // RoundedCorners takes its radius in pixels, so the icon gets 5 px corners.
        Glide.with(this)
            .load(sharedDatabase.getCategoryIcon())
            .placeholder(R.drawable.defaultprofilepic)
            .apply(RequestOptions().transform(RoundedCorners(5))).into(iv_thumbs_up_boss)


        // Both branches use this tag, so onSuccess reads either response as a
        // MyNominationsDetailResponse.
        val request = ApiRequest.RequestType.NOMINATE_TEAM_MATE
        // The flag defaults to false, so a launch without it takes the submission branch.
        if (intent.getBooleanExtra("nominated", false)) {
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(this)
                    .getThumbsUpBossDetailsNominated(
                        AppController.getInstance().headers,
                        intent.getStringExtra("categoryId")!!.toInt(),
                        MyCallback(
                            this, this,
                            true, getString(R.string.loading_data), request
                        )
                    )
            } else {
                AppController.getInstance().showAlert(
                    this
                    , android.R.color.holo_red_light, "Error", "No Internet Connection"
                )
            }

        } else if (savedInstanceState == null) {

            // All three extras are required here; a missing one throws at its !! before any
            // request is sent. A screen recreated after sending does not send again.
            val parameters = HashMap<String, String>()
            // These keys form the request body of the nomination post; categoryId is sent as the
            // raw string, with no parsing.
            parameters["category"] = intent.getStringExtra("categoryId")!!
            parameters["nominated_team_member"] = intent.getStringExtra("department_pk")!!
            parameters["question_answer"] = intent.getStringExtra("endDetails")!!

            if (AppController.isNetworkAvailable())
                RestService.getInstance(this)
                    .nominateTeamMember(
                        AppController.getInstance().headers,
                        parameters,
                        MyCallback(
                            this, this,
                            true,
                            "Sending data....", request
                        )
                    )
            else {
                AppController.getInstance().showAlert(
                    this
                    , android.R.color.holo_red_light, "Error", "No Internet Connection"
                )
            }
        }

        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything it cannot parse.
        val themeColor = sharedDatabase.getThemeColor()
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE)
        // Gives the card a white fill, a 3 px border in the theme colour and 10 px corners.
        shape.setStroke(3, Color.parseColor(themeColor))
        shape.cornerRadius = 10F
        thumbs_up_boss_view.background = shape

        back_arrow.setOnClickListener {
           onBackClicked(it)
        }
    }
    private fun onBackClicked(view: View)
    {
        onBackPressed()
    }
    /**
     * Only the NOMINATE_TEAM_MATE tag is handled, and the body is cast to
     * MyNominationsDetailResponse.
     */
    override fun onSuccess(response: Response<Any>?, request: ApiRequest.RequestType?) {
        when (request) {
            ApiRequest.RequestType.NOMINATE_TEAM_MATE -> {
                val myNominationResponse = response?.body() as MyNominationsDetailResponse

                // The image path is joined to the base URL by plain string concatenation, so any
                // separating slash must already be in one of the two parts.
                val imgString = AppController.getInstance().baseUrl + myNominationResponse.nominated_user_img
                Glide.with(this)
                    .load(imgString)
                    .placeholder(R.drawable.defaultprofilepic)
                    .apply(RequestOptions().transform(RoundedCorners(5)))
                    .into(userImage)
                tv_member_name.text = myNominationResponse.nominated_user_name
                tv_member_email.text = myNominationResponse.nominated_user_email
                var finalString = getString(R.string.txt_nominated_for)
                // The name is wrapped in <b> and parsed as HTML, so it appears bold between the
                // resource text and " for".
                finalString = finalString + " <b>" + myNominationResponse.nominated_user_name + "</b> for"
                tv_nominate_for.text = Html.fromHtml(finalString.format())
                questions= myNominationResponse.question
                val questionListSize = myNominationResponse.question?.size!!
                if (questionListSize > 0) {
                    // Example: a question whose answers are [a, b] adds "a", and one with no
                    // answers adds "". Each pass appends to answers and questionTypes and never
                    // clears them.
                    for (i in 0..(questionListSize - 1)) {
                        currentQuestionType =
                            questions!![i].question_type
                        // Only the first answer of each question is used; a question with no
                        // answers gives an empty one.
                        currentAnswer = myNominationResponse.question[i].answer.firstOrNull()?.answer ?: ""
                        answers?.add(currentAnswer!!)
                        questionTypes.add(currentQuestionType!!)
                    }
                }
                val rvNominateTeamMemberDetails = rvNominateTeamMemberDetails
                rvNominateTeamMemberDetails.layoutManager = LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                // The adapter receives the three parallel lists, then serviceCalled receives the
                // question list again.
                rvNominateTeamMemberDetails.adapter = ThumbsUpBossEndAdapter(this,questions!!,answers!!,questionTypes)

                (rvNominateTeamMemberDetails.adapter as ThumbsUpBossEndAdapter).serviceCalled(questions!!)

            }
            else -> {}
        }
    }

    /**
     * The body is empty, so a failed call leaves only the stored category name and icon on screen.
     */
    override fun onFailure(
        call: Call<Response<Any>>?,
        throwable: Throwable?,
        request: ApiRequest.RequestType?
    ) {

    }
}
