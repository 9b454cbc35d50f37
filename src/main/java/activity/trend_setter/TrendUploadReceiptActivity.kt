/*
 * Builds and validates expense-claim uploads for the trend-setter flow, either as a blank new
 * claim or as an edit pre-filled from a server fetch when the launching intent carries a "pk"
 * extra other than -1. In edit mode onCreate requests the receipt details, and onSuccess hands
 * them to populatePager, which puts the newest result into a single TrendReceiptStatusFragment
 * through its arguments bundle. On upload, each BaseFragment2 in the fragment manager is checked
 * field by field, turned into a ReceiptUploadRequest2 and passed to
 * TrendUploadReceiptIntentService. ReceiptEvent messages arriving on EventBus close the progress
 * HUD and report the result.
 */
package activity.trend_setter

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager

import crimson.fullerton.rewardz.R

import java.util.Date

import org.greenrobot.eventbus.ThreadMode

import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiRequest.RequestType
import unnamed.BaseFragment2
import unnamed.CalendarDialog.DatePickerListener
import unnamed.CloseListener
import org.greenrobot.eventbus.EventBus
import unnamed.ReceiptEvent
import unnamed.ReceiptPagerAdapter
import unnamed.ReceiptUploadRequest2
import org.greenrobot.eventbus.Subscribe
import unnamed.ThemeHelper
import unnamed.TrendReceiptDetailsResponse
import unnamed.TrendReceiptDetailsResponse.Result as Receipt2
import unnamed.TrendReceiptDetailsResponse.Result.AttachmentModel as Attachment2
import unnamed.TrendReceiptStatusFragment
import unnamed.UploadDocument
import unnamed.ReceiptItem
import unnamed.UploadSuccessDialog

import utils.AppController
import utils.BaseActivity

class TrendUploadReceiptActivity : BaseActivity(), View.OnClickListener, DatePickerListener, RestCallback<TrendReceiptDetailsResponse>, CloseListener {
    /**
     * Set when an upload starts; onMessageEvent dismisses it when a ReceiptEvent arrives.
     */
    var progressHud: ProgressHUD? = null
    /**
     * The last entry of the fetched details, kept so populatePager can read it when filling the
     * fragment arguments.
     */
    var lastResult: Receipt2? = null
    /**
     * Attachments from the fetched claim, passed to the fragment under "document_list";
     * populatePager adds to it without clearing it first.
     */
    val documentList = ArrayList<Attachment2>()
    /**
     * Runs every check on one fragment before moving to the next, and stops at the first failure,
     * so no request is sent unless all fragments pass. A failure shows the failing page, raises an
     * alert and hides the loading bar.
     */
    fun uploadReceipts() {
        val receiptUploadRequest2List = ArrayList<ReceiptUploadRequest2>()
        val fragments = supportFragmentManager.fragments
        val size = fragments.size
        // With no BaseFragment2 present the list stays empty and is still sent when the network is
        // up.
        if (size > 0) {
            for (i in 0 until size) {
                val fragment = fragments[i]
                // Fragments of other types in the manager are skipped, but i still counts them, so
                // it is the position in the manager list that becomes the pager page.
                if (fragment is BaseFragment2) {
                    val receiptFragment = fragment
                    val userTypeId = receiptFragment.userTypeId
                    // "-1" is the unselected value for the picker-backed fields (user type,
                    // category, customer, solution portfolio).
                    if (userTypeId == "-1") {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_user_type), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val category = receiptFragment.categoryId
                    if (category == "-1") {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_category), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val challengeId = receiptFragment.challengeId
                    if (TextUtils.isEmpty(challengeId)) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_challenge_id), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val challengeDate = receiptFragment.challengeDate
                    // The date fields fail when they equal the yyyy_MM_dd string resource rather
                    // than when they are empty.
                    if (challengeDate == this@TrendUploadReceiptActivity.getString(R.string.yyyy_MM_dd)) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_challenge_date), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val activityunitCount = receiptFragment.numberValue
                    // TextUtils.isEmpty treats both null and "" as missing, so a null or blank
                    // unit count fails here.
                    if (TextUtils.isEmpty(activityunitCount)) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_number), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val activityDate = receiptFragment.activityDateToServer
                    if (activityDate == this@TrendUploadReceiptActivity.getString(R.string.yyyy_MM_dd)) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_activity_date), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val customerId = receiptFragment.customerId
                    if (customerId == "-1") {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_customer_name), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val solutionPortfolioId = receiptFragment.solutionPortfolioId
                    if (solutionPortfolioId == "-1") {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_solution_portfolio), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val documentUploadList: ArrayList<ReceiptItem>? = receiptFragment.newDocuments
                    // Attachments are checked through hasDocuments(), not through the newDocuments
                    // list read just above.
                    if (!receiptFragment.hasDocuments()) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_attachment), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val notes = receiptFragment.description
                    // Only null notes are rejected; an empty description passes and is sent as is.
                    if (notes == null) {
                        findViewById<ViewPager>(R.id.pager).currentItem = i
                        AppController.getInstance().showAlert(this, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.validate_notes), true)
                        val contentLoadingPb = findViewById<ContentLoadingProgressBar>(R.id.contentLoadingPb)
                        contentLoadingPb.visibility = View.GONE
                        return
                    }
                    val documentIdList = receiptFragment.documentIds
                    // Argument order must match the ReceiptUploadRequest2 constructor; the two
                    // lists are force-unwrapped, so a null list throws here and the exception is
                    // swallowed by onClick.
                    val model = ReceiptUploadRequest2(
                            userTypeId,
                            category,
                            challengeId,
                            challengeDate,
                            activityunitCount,
                            activityDate,
                            customerId,
                            solutionPortfolioId,
                            documentUploadList!!,
                            notes,
                            documentIdList!!)
                    receiptUploadRequest2List.add(model)
                }
            }
        }
        // The HUD is created only on this branch; offline, an alert is shown and progressHud keeps
        // its previous value.
        if (AppController.isNetworkAvailable()) {
            progressHud = ProgressHUD.show(this, this@TrendUploadReceiptActivity.getString(R.string.uploading_claim), true, false, null)
            val intentService = Intent(this, TrendUploadReceiptIntentService::class.java)
            intentService.putParcelableArrayListExtra("requestModelList", receiptUploadRequest2List)
            // Edit mode is detected from the toolbar title, which onCreate sets to edit_claim only
            // when "pk" is not -1; the service then gets the same pk so it can update rather than
            // create.
            if (findViewById<AppCompatTextView>(R.id.toolbar_title).text.toString() == this@TrendUploadReceiptActivity.getString(R.string.edit_claim)) {
                intentService.putExtra("pk", intent.getIntExtra("pk", -1)) // update
            }
            startService(intentService)
        } else AppController.getInstance().showAlert(this, true, this@TrendUploadReceiptActivity.getString(R.string.error), this@TrendUploadReceiptActivity.getString(R.string.no_internet_connection))
    }

    /**
     * Takes the last element of details.results, so a response with three results uses index 2; an
     * empty list throws, which onSuccess catches and prints.
     */
    fun populatePager(viewPager: ViewPager, details: TrendReceiptDetailsResponse) {
        val results = details.results
        lastResult = results[results.size - 1]
        val fragmentManager = supportFragmentManager
        val adapter = ReceiptPagerAdapter(fragmentManager)
        val bundle = Bundle()
        // Numeric fields go through toString(), so a null userTypeId or units arrives in the
        // fragment as the text "null".
        bundle.putString("user_type_id", lastResult?.userTypeId.toString())
        bundle.putString("category", lastResult?.category)
        bundle.putString("challenge_id", lastResult?.challengeId)
        bundle.putString("challenge_date", lastResult?.challengeDate)
        bundle.putString("number", lastResult?.units.toString())
        bundle.putString("remarks", lastResult?.remarks)
        // Status 3 is the only case that copies approver remarks: each claimFlow step with the
        // same status and non-empty remarks writes "approver_remarks", so when several match the
        // last one wins because putString replaces the key.
        if (lastResult?.status == 3) {
            val size = lastResult?.claimFlow?.size!!
            if (size > 0) {
                for (i in 0 until size) {
                    val status = lastResult?.claimFlow!![i].status
                    if (status == lastResult?.status) {
                        if (!TextUtils.isEmpty(lastResult?.claimFlow!![i].remarks)) {
                            bundle.putString("approver_remarks", lastResult?.claimFlow!![i].remarks)
                        }
                    }
                }
            }
        }
        // The safe call before toString() keeps a null customer or portfolio as a null argument
        // rather than the text "null".
        bundle.putString("customer_id", lastResult?.customer?.toString())
        bundle.putString("solution_portfolio_id", lastResult?.solutionPortfolio?.toString())
        bundle.putString("activity_date", lastResult?.activityDate)
        if (lastResult?.attachments != null) {
            for (item in lastResult?.attachments!!) documentList.add(item)
        }
        bundle.putParcelableArrayList("document_list", documentList)
        // The same pk the activity was opened with, forwarded so the fragment knows which claim it
        // shows.
        bundle.putInt("pk", intent.getIntExtra("pk", -1))
        val fragment = TrendReceiptStatusFragment()
        fragment.arguments = bundle
        // Edit mode always shows exactly one page, titled "Receipt".
        adapter.addFragment(fragment, "Receipt")
        viewPager.adapter = adapter
    }

    /**
     * Forwards the picked date on the default EventBus instead of calling a fragment directly, so
     * any registered subscriber receives it.
     */
    override fun onDateSelected(date: Date) {
        EventBus.getDefault().post(date)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvUpload -> {
                // Any exception from validation or from starting the service is caught and
                // dropped, so a bad field never crashes the screen.
                try {
                    uploadReceipts()
                } catch (e: Exception) {
                }
            }
            R.id.tvCancel -> finish()
            else -> {
            }
        }
    }

    /**
     * CloseListener callback; it just ends the activity.
     */
    override fun onClose() {
        finish()
    }

    /**
     * The layout is shared with other receipt screens; the page counter is hidden because this
     * flow shows one page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)
        val theme = ThemeHelper.getInstance(this)
        findViewById<AppCompatTextView>(R.id.tvPageCount).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvUpload).setOnClickListener(this)
        val shape = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException if themeColor is not a valid colour
        // string, so the theme must supply one.
        shape.setColor(Color.parseColor(theme.themeColor))
        shape.cornerRadius = 8f
        findViewById<AppCompatTextView>(R.id.tvUpload).background = shape
        // A limit of 10 keeps up to ten pages on each side alive, so the fragments' entered values
        // survive paging and can be read in uploadReceipts.
        findViewById<ViewPager>(R.id.pager).setOffscreenPageLimit(10)
        findViewById<ViewPager>(R.id.pager).setClipToPadding(false)
        findViewById<ViewPager>(R.id.pager).setPageMargin((2 / Resources.getSystem().displayMetrics.density).toInt())
        // "pk" decides the mode: -1 (or absent) means a new claim, anything else loads that claim
        // for editing.
        if (intent.getIntExtra("pk", -1) != -1) {
            findViewById<AppCompatTextView>(R.id.toolbar_title).text = this@TrendUploadReceiptActivity.getString(R.string.edit_claim)
            findViewById<AppCompatTextView>(R.id.tvUpload).text = this@TrendUploadReceiptActivity.getString(R.string.update)
            val service = RestService.getInstance(this)
            val headers = AppController.getInstance().getHeaders()
            val b = intent.extras
            // Read again from the extras with a cast; the check above has already shown that an
            // Int pk is present.
            val pk: Int = b?.get("pk") as Int
            val userId: Int = ThemeHelper.getInstance(this).getUserId()
            val message: String = this@TrendUploadReceiptActivity.getString(R.string.fetching_details)
            val requestType: RequestType = RequestType.GET_RECEIPT_DETAILS
            // The activity is both context and RestCallback, so the result comes back to onSuccess
            // or onFailure tagged with GET_RECEIPT_DETAILS.
            val callback: MyCallback<TrendReceiptDetailsResponse> = MyCallback(this, this, true, message, requestType)
            service.getTrendReceiptDetails(headers, pk, userId, callback)
        } else {
            findViewById<AppCompatTextView>(R.id.toolbar_title).text = this@TrendUploadReceiptActivity.getString(R.string.upload_claim)
            val pager = findViewById<ViewPager>(R.id.pager)
            val fragmentManager = supportFragmentManager
            val adapter = ReceiptPagerAdapter(fragmentManager)
            val fragment = TrendReceiptStatusFragment()
            // An empty bundle instead of null arguments, so the fragment can read its keys and get
            // defaults.
            fragment.arguments = Bundle()
            adapter.addFragment(fragment, "Receipt")
            pager.adapter = adapter
        }
    }

    /**
     * Fetch failures are only logged; the user gets no message and the pager stays without an
     * adapter.
     */
    override fun onFailure(call: Call<Response<TrendReceiptDetailsResponse>>, t: Throwable, requestType: RequestType?) {
        t.printStackTrace()
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which the HUD, dialog and alert below
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(receipt: ReceiptEvent) {
        if (progressHud != null) {
            // isShowing() is checked first so the HUD is dismissed only while it is still on
            // screen.
            if (progressHud?.isShowing()!!) progressHud?.dismiss()
        }
        if (receipt.statusCode == 200) {
            val fragment = UploadSuccessDialog(this, receipt)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(fragment, "uploadSuccess")
            // commitAllowingStateLoss lets the dialog be added even if the activity state has
            // already been saved, where a plain commit would throw.
            transaction.commitAllowingStateLoss()
        } else if (receipt.statusCode == 400) {
            try {
                // The server message is cleaned of brackets and of the two-character text
                // backslash-n, so "[Invalid date]" becomes "Invalid date". Status codes other than
                // 200 and 400 only close the HUD.
                var errorMessage = receipt.message.replace("[", "")
                errorMessage = errorMessage.replace("]", "")
                errorMessage = errorMessage.replace("\\n", "")
                AppController.getInstance().showAlert(this, true, this@TrendUploadReceiptActivity.getString(R.string.error), errorMessage)
            } catch (e: Exception) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs many times, so the isRegistered guard stops a second register call, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here keeps events arriving while the activity is paused, so an upload
        // result is not missed while another screen is on top.
        EventBus.getDefault().unregister(this)
    }

    override fun onSuccess(response: Response<TrendReceiptDetailsResponse>?, requestType: RequestType?) {
        // Only the details request is handled; a null response or body throws inside the try and
        // is printed instead of crashing.
        if (requestType == RequestType.GET_RECEIPT_DETAILS)
            try {
                val details = response!!.body() as TrendReceiptDetailsResponse
                populatePager(findViewById(R.id.pager), details)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }
}
