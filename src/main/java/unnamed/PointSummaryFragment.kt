/*
 * Shows a bottom-sheet dialog that summarises reward points by category in a horizontal list, with
 * three period tabs and a tier progress header. onSetupDialog builds the view from theme and tier
 * JSON held by ThemeHelper, then selects the overall tab. The overall tab reads categories from
 * that tier JSON, the month tab reads an encrypted cached preference, and the year tab makes a
 * network request whose result comes back through onSuccess. Every tab clears and refills the same
 * pointsList, then notifies the adapter. onAttach must run first, since it stores the context and
 * creates Gson.
 */
package unnamed

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import crimson.fullerton.rewardz.BuildConfig
import crimson.fullerton.rewardz.R

import fragment.NavigationDrawerFragment

import java.util.Locale

import org.json.JSONObject

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import utils.AppController

/**
 * The fragment is its own RestCallback: the MyCallback built in the year tab listener hands the
 * period result to onSuccess or onFailure here.
 */
class PointSummaryFragment : BaseBottomSheet(), RestCallback<Any> {
    private lateinit var mainLayout: ConstraintLayout
    private lateinit var pointsRecycler: RecyclerView
    private lateinit var seeHistoryText: TextView
    private lateinit var closeText: TextView
    private lateinit var yearText: TextView
    private lateinit var overAllText:TextView
    private lateinit var monthlyText:TextView
    private lateinit var closeIcon:ImageView
    private lateinit var tierOneText:TextView
    private lateinit var tierTwoText:TextView
    private lateinit var tierThreeText:TextView
    private lateinit var tierInfoText:TextView
    private lateinit var tierIndicator:ImageView
    private lateinit var tierGroup:Group
    private lateinit var pointsAdapter: PointsSummaryAdapter
    /**
     * Stays null until onAttach, so each use with !! or a cast to Activity assumes the fragment is
     * attached.
     */
    private var mContext: Context? = null
    private lateinit var gson:Gson
    /**
     * This instance is handed to the adapter in onSetupDialog, so every loader clears and refills
     * it in place rather than reassigning it.
     */
    private var pointsList = mutableListOf<PointsModel>()

    @SuppressLint("RestrictedApi")
    override fun onSetupDialog(dialog: Dialog, style: Int) {
        super.onSetupDialog(dialog, style)
        // Inflating with mContext needs onAttach to have run first; the views are looked up once
        // into lateinit fields that every listener and loader relies on.
        val contentView = View.inflate(mContext, R.layout.point_summary_fragment, null)
        mainLayout = contentView.findViewById(R.id.clMain)
        pointsRecycler = contentView.findViewById(R.id.rvPoints)
        seeHistoryText = contentView.findViewById(R.id.tvSeePointsHistory)
        closeText = contentView.findViewById(R.id.tvClose)
        yearText = contentView.findViewById(R.id.tvYear)
        overAllText = contentView.findViewById(R.id.tvOverAll)
        monthlyText = contentView.findViewById(R.id.tvMonthly)
        closeIcon = contentView.findViewById(R.id.ivClose)
        tierOneText = contentView.findViewById(R.id.tvTierOne)
        tierTwoText = contentView.findViewById(R.id.tvTierTwo)
        tierThreeText = contentView.findViewById(R.id.tvTierThree)
        tierInfoText = contentView.findViewById(R.id.tvTierInfo)
        tierIndicator = contentView.findViewById(R.id.ivTierIndicator)
        tierGroup = contentView.findViewById(R.id.tierGroup)

        mainLayout.setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
        // context!! throws if the fragment is not attached; CategoryListener gets the dialog so a
        // category tap can dismiss it before navigating.
        pointsAdapter = PointsSummaryAdapter(context!!, pointsList, CategoryListener(dialog, this))
        pointsRecycler.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        pointsRecycler.adapter = pointsAdapter
        seeHistoryText.setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))

        // getJSONArray, getInt and getString throw JSONException when org_tiers_name,
        // points_to_next_tier or current_tier is missing, and that aborts the whole setup.
        val json = JSONObject(ThemeHelper.getInstance(mContext).tierData)
        val org_tiers = json.getJSONArray("org_tiers_name")
        // The labels are replaced only when at least three tier names exist; with two or fewer,
        // the layout's own texts stay.
        if (org_tiers.length() > 2) {
            tierOneText.text = org_tiers.getString(0)
            tierTwoText.text = org_tiers.getString(1)
            tierThreeText.text = org_tiers.getString(2)
        }

        val tierPoints = json.getInt("points_to_next_tier")
        val tier_text: String
        val currentTier = json.getString("current_tier")

        // Zero remaining points shows a congratulation with the current tier inside a red font
        // tag; otherwise 250 points and next_tier "gold" give "250 <more_points_to_become> GOLD",
        // and next_tier is read only in that branch.
        if (tierPoints == 0) {
            tier_text = String.format("%s %s", mContext?.getString(R.string.congrats_you_are_now), "<font color='red'>$currentTier</font>")
        } else {
            val next_tier = json.getString("next_tier").uppercase(Locale.getDefault())
            tier_text = String.format("%s %s %s", tierPoints.toString(), mContext?.getString(R.string.more_points_to_become), next_tier)
        }
        // fromHtml turns the font tag into coloured text; the other branch has no markup, so it
        // shows as plain text.
        tierInfoText.text = Html.fromHtml(tier_text)

        // Partner builds hide the tier progress indicator
        if (!BuildConfig.APPLICATION_ID.contains("northwind")) {
            // The width comes from the whole device display, not the sheet. For 1080 px, the first
            // tier gives 1080/6-60 = 120, the second 540-50 = 490, the third 1080*3/4 = 810 in
            // integer math, and any other tier gives 0. opt returns null past the end of the
            // array, so an absent name never matches.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val indicatorX = if(currentTier == org_tiers.opt(0))
                screenWidth/6 - 60
            else if (currentTier == org_tiers.opt(1))
                screenWidth/2 - 50
            else if (currentTier == org_tiers.opt(2))
                screenWidth * 3/4
            else
                0
            // Animates the indicator's x property from where it is now to the computed target.
            val animator = ObjectAnimator.ofFloat(tierIndicator, "x", indicatorX.toFloat())
            if (!animator.isStarted)
                animator.start()
        }
        else {
            tierIndicator.visibility = View.GONE
            tierGroup.visibility = View.GONE
            tierInfoText.visibility = View.GONE
        }


        // The overall tab is the selected one each time the sheet opens.
        loadOverallPoints()

        closeText.setOnClickListener { if (dialog.isShowing) dialog.dismiss() }

        yearText.setOnClickListener {
            // Only the year tab goes to the network, and its highlight changes in onSuccess rather
            // than here, so a failed request leaves the earlier tab selected.
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(mContext).getPointsSummaryByPeriod(AppController.getInstance().getHeaders(), "year", MyCallback(mContext!!, this, true, mContext?.getString(R.string.loading_data)!!, ApiRequest.RequestType.POINTS_SUMMARY_BY_PERIOD))
            }
            else
                AppController.getInstance().showAlert(mContext as Activity, true,getString(R.string.error),getString(R.string.no_internet_connection))
        }

        overAllText.setOnClickListener { loadOverallPoints() }


        monthlyText.setOnClickListener{
            // Every tab uses the same scheme: the chosen tab gets the button drawable, 13sp text
            // and the theme colour, and the other two lose their background and drop to 12sp
            // black.
            yearText.setBackgroundResource(0)
            overAllText.setBackgroundResource(0)
            overAllText.textSize = 12f
            yearText.textSize = 12f
            yearText.setTextColor(Color.parseColor("#000000"))
            overAllText.setTextColor(Color.parseColor("#000000"))
            monthlyText.setBackgroundResource(R.drawable.point_summary_btn_background)
            monthlyText.textSize = 13f
            monthlyText.setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
            pointsList.clear()
            // Reads the cached month data; if decryption throws, the stack trace is printed and
            // the stored string is parsed as it is.
            var pointsSummary = ThemeHelper.getInstance(mContext).preferences.getString("points_summary_data", "")
            try {
                pointsSummary = Crypto.decrypt("points_summary_data", pointsSummary)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val pointsArray = gson.fromJson(pointsSummary, Array<PointsModel>::class.java)
            pointsList.addAll(pointsArray.asList())
            pointsAdapter.notifyDataSetChanged()
        }

        closeIcon.setOnClickListener { if (dialog.isShowing) dialog.dismiss() }

        // Dismisses the sheet first, then calls openPointsHistory with four empty arguments; the
        // host must implement NavigationDrawerCallbacks, or the cast throws ClassCastException.
        seeHistoryText.setOnClickListener { if (dialog.isShowing) dialog.dismiss() ; (mContext as NavigationDrawerFragment.NavigationDrawerCallbacks).openPointsHistory("", "", "", "")
        }

        // The content view is set last, after all data and listeners are in place.
        dialog.setContentView(contentView)
    }

    /**
     * Takes point_categories from the same tier JSON the header uses, turns it back into a string
     * and maps it to PointsModel objects through Gson.
     */
    private fun loadOverallPoints() {
        monthlyText.setBackgroundResource(0)
        yearText.setBackgroundResource(0)
        overAllText.setBackgroundResource(R.drawable.point_summary_btn_background)
        yearText.textSize = 12f
        monthlyText.textSize = 12f
        overAllText.textSize = 13f
        monthlyText.setTextColor(Color.parseColor("#000000"))
        yearText.setTextColor(Color.parseColor("#000000"))
        overAllText.setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
        val org_details = JSONObject(ThemeHelper.getInstance(mContext).tierData)
        val pointsSummary = org_details.getJSONArray("point_categories").toString()
        pointsList.clear()
        val pointsArray = gson.fromJson(pointsSummary, Array<PointsModel>::class.java)
        pointsList.addAll(pointsArray.asList())
        pointsAdapter.notifyDataSetChanged()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * A nested class that holds the dialog and the fragment as fields. It dismisses the sheet,
     * then passes the chosen name first and the slug last to openPointsHistory, leaving the two
     * middle arguments empty.
     */
    class CategoryListener(private val dialog: Dialog, private val fragment: PointSummaryFragment) : PointSummaryFragment.CategoryCallback {
        override fun onCategorySelected(categoryName: String, categorySlug: String) {
            if (dialog.isShowing)
                dialog.dismiss()
            (fragment.mContext as NavigationDrawerFragment.NavigationDrawerCallbacks).openPointsHistory(categoryName, "", "", categorySlug)
        }
    }

    /**
     * CategoryListener implements this, and an instance of it is given to the adapter.
     */
    interface CategoryCallback {
        fun onCategorySelected(name: String, slug: String)
    }

    /**
     * Keeps the context and builds Gson before any dialog setup, since onSetupDialog and all three
     * loaders need both.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        gson = GsonBuilder().create()
    }

    /**
     * Shows the throwable's localised message in an alert; the tab highlight and the list stay as
     * they were.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiRequest.RequestType?) {
        val error = t.localizedMessage
        AppController.getInstance().showAlert(mContext as Activity, true, mContext?.getString(R.string.error), error)

    }

    /**
     * Only POINTS_SUMMARY_BY_PERIOD results are handled, and any other type is ignored. The body's
     * toString is parsed as a PointsModel array, and the year tab is highlighted before the list
     * is refilled.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType?) {
        if (requestType === ApiRequest.RequestType.POINTS_SUMMARY_BY_PERIOD) {
            val pointsSummaryData = response.body().toString()
            monthlyText.setBackgroundResource(0)
            overAllText.setBackgroundResource(0)
            yearText.setBackgroundResource(R.drawable.point_summary_btn_background)
            overAllText.textSize = 12f
            monthlyText.textSize = 12f
            yearText.textSize = 13f
            monthlyText.setTextColor(Color.parseColor("#000000"))
            overAllText.setTextColor(Color.parseColor("#000000"))
            yearText.setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).themeColor))
            pointsList.clear()
            val pointsArray = gson.fromJson(pointsSummaryData, Array<PointsModel>::class.java)
            pointsList.addAll(pointsArray.asList())
            pointsAdapter.notifyDataSetChanged()
        }
    }
}
