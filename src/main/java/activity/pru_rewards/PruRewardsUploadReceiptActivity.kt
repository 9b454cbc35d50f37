/*
 * Shows receipt forms in a ViewPager and submits them for upload. It has two modes: new receipts
 * get one page per picked image, and an existing receipt gets a single page filled from server
 * details. onCreate picks the mode from the "pk" intent extra; in edit mode the fetched details
 * reach setupReceiptPager through onSuccess. On upload, onClick validates every
 * ReceiptFormProvider fragment, collects UploadRequest objects and starts
 * PruUploadReceiptIntentService. The outcome comes back as an UploadResultEvent on EventBus, for
 * which the activity is registered from onResume until onDestroy.
 */
package activity.pru_rewards

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import crimson.fullerton.rewardz.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest.RequestType
import unnamed.CalendarDialog
import org.greenrobot.eventbus.EventBus
import com.nguyenhoanglam.imagepicker.model.Image as ImageItem
import unnamed.IndexRange
import unnamed.PruDetailResponse
import unnamed.PruAllReceiptResponse.Result.Attachment as ReceiptAttachment
import unnamed.ReceiptFormProvider
import unnamed.ReceiptPageListener
import unnamed.ReceiptPagerAdapter
import unnamed.PruReceiptStatusFragment as ReceiptStatusFragment3
import unnamed.StringUtils
import org.greenrobot.eventbus.Subscribe
import unnamed.ThemeHelper
import unnamed.UploadRequest
import unnamed.UploadResultEvent
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity
import kotlin.jvm.internal.Intrinsics

/**
 * The activity is its own click listener, date-picker listener and REST callback for the
 * receipt-details request.
 */
class PruRewardsUploadReceiptActivity : BaseActivity(), View.OnClickListener, CalendarDialog.DatePickerListener, RestCallback<PruDetailResponse> {
    /**
     * Assigned only in new-receipt mode, so reading it after an edit-mode start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var receiptList: ArrayList<ImageItem>
    /**
     * Shown when the upload service is started and dismissed when an UploadResultEvent arrives.
     */
    private var progressHud: ProgressHUD? = null


    var receiptDetail: PruDetailResponse? = null
    /**
     * Filled by setupReceiptPager and never cleared there, so a second call appends the same
     * attachments again.
     */
    private var documentList: ArrayList<ReceiptAttachment> = ArrayList<ReceiptAttachment>()

    /**
     * Builds the single edit-mode page: every field of the fetched detail is copied as a string
     * into one Bundle, which becomes the arguments of one ReceiptStatusFragment3.
     */
    fun setupReceiptPager(pager: ViewPager, detail: PruDetailResponse) {
        receiptDetail = detail
        val receiptPagerAdapter = ReceiptPagerAdapter(supportFragmentManager)
        val bundle = Bundle()
        // toString on a nullable value gives the text "null" rather than throwing, so a missing
        // amount or id reaches the page as "null".
        bundle.putString("amount", receiptDetail?.amount.toString())
        bundle.putString("invoice_image", receiptDetail?.img)
        bundle.putString("remarks", receiptDetail?.remarks)
        bundle.putString("receipt_number", receiptDetail?.receiptNumber)
        bundle.putString("receipt_date", receiptDetail?.dateOfReceipt)
        bundle.putString("approver_remarks", receiptDetail?.approveComments)
        bundle.putString("benefit_category", receiptDetail?.benefitCategory)
        bundle.putString("benefit_category_new", receiptDetail?.benefitCategoryNew.toString())
        bundle.putString("dependent", receiptDetail?.dependent?.id)
        bundle.putString("benefit_description", receiptDetail?.benefitDescription)
        bundle.putString("benefit_type", receiptDetail?.benefitType?.planName)
        bundle.putString("benefit_category_name", receiptDetail?.benefitType?.benefitCategoryNew?.name)
        bundle.putString("benefit_category_id", receiptDetail?.benefitType?.benefitCategoryNew?.id.toString())
        bundle.putString("benefit_type_id", receiptDetail?.benefitType?.id.toString())


        val array: Array<String> = applicationContext.resources.getStringArray(R.array.benefit_for_array)


        // Chooses the "benefit for" label by whether a dependent exists. Without one the label is
        // array[0] with position "1"; with one it is array[1] with position "2" plus the
        // dependent's name and id. These position strings are the ones onClick checks, where "2"
        // requires a dependent id.
        if (receiptDetail?.dependent == null) {
            intent.putExtra("benefitFor", array[0])

            bundle.putString("benefitFor", array[0])
            bundle.putString("benefitFor_pos", "1")
        } else {
            intent.putExtra("benefitFor", array[1])
            intent.putExtra("benefitDependent", detail.dependent.firstName)

            bundle.putString("benefitFor", array[1])
            bundle.putString("benefitFor_pos", "2")
            bundle.putString("benefitDependent", detail.dependent.firstName)
            bundle.putString("benefitDependentId", detail.dependent.id)
        }

        // Only the attachments returned by IndexRange.from(detail.attachments, 1) are added to the
        // parcelable document list.
        for (item in IndexRange.from(detail.attachments, 1) as ArrayList<ReceiptAttachment>) {
            documentList.add(item)
        }

        bundle.putParcelableArrayList("document_list", documentList)

        // The page receives the edit key as text, or "-1" when the intent carries none.
        bundle.putString("pk", intent.getIntExtra("pk", -1,).toString())


        val fragment: Fragment = ReceiptStatusFragment3()
        fragment.arguments = bundle
        receiptPagerAdapter.addFragment(fragment, "Receipt")

        // Setting the adapter last means the page is created only after its arguments are
        // complete.
        pager.adapter = receiptPagerAdapter
    }

    /**
     * Forwards the picked date on the default EventBus; the activity itself has no Date
     * subscriber, so only other registered subscribers receive it.
     */
    override fun onDateSelected(date: Date) {
        EventBus.getDefault().post(date)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> finish()
            // Validates all pages before anything is sent. The first failing check moves the pager
            // to that page, shows an alert and returns. Requests already built for earlier pages
            // are then dropped and no service is started.
            R.id.tvUpload -> {
                val uploadRequestList: ArrayList<UploadRequest> = ArrayList()
                lateinit var requestModel: UploadRequest

                val fragmentManager = supportFragmentManager
                val fragmentList = fragmentManager.fragments.filter { it is ReceiptFormProvider }

                // i is the index within the filtered fragment list and is used directly as the
                // pager position of the failing page.
                for (i in 0 until fragmentList.size) {
                    if (fragmentList.get(i) is ReceiptFormProvider) {
                        val receiptFormProvider = fragmentList[i] as ReceiptFormProvider

                        // Position "0" means no choice has been made; "2" (dependent) additionally
                        // needs a dependent id other than "-1".
                        val benefitForPosition = receiptFormProvider.benefitForPosition
                        if (benefitForPosition == "0") {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.select_benefit_for), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (benefitForPosition == "2" && receiptFormProvider.dependentId == "-1") {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.select_dependent), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (receiptFormProvider.categoryId == "-1") {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.select_benefit_category), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (receiptFormProvider.benefitTypeId == "-1") {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.select_benefit_type), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (Intrinsics.areEqual(receiptFormProvider.description, "")) {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_description), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (receiptFormProvider.receiptNumber == "") {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_receipt_number), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else if (receiptFormProvider.receiptDate.equals("dd/mm/yyyy", ignoreCase = true)) {
                            findViewById<ViewPager>(ViewIds.pager).currentItem = i
                            AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_date_of_receipt), true)
                            findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                            return
                        } else {

                            // Today's date is formatted and parsed back so it becomes midnight. A
                            // receipt dated today is therefore not after it, while tomorrow is.
                            // Unlike the other checks, this branch leaves the pager page and
                            // progress bar as they are.
                            val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(StringUtils.getCurrentDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))
                            val receiptDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(receiptFormProvider.receiptDate)

                            if (receiptDate.after(todayDate)) {
                                AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.cant_select_future_date))
                                return
                            } else if (receiptFormProvider.amount == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_amount), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                                return
                            } else if (receiptFormProvider.imagePath == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.receipts_missing), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                                return
                            } else if (receiptFormProvider.receiptImage == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.receipts_missing), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb)!!.visibility = View.GONE
                                return
                            }

                            // All checks passed for this page, so its values are packed into one
                            // request. A null selectedDocumentIds throws NullPointerException
                            // here.
                            requestModel = UploadRequest(receiptFormProvider.dependentId,
                                    receiptFormProvider.categoryId,
                                    receiptFormProvider.benefitTypeId,
                                    receiptFormProvider.description,
                                    receiptFormProvider.receiptNumber,
                                    receiptFormProvider.receiptDate,
                                    receiptFormProvider.amount,
                                    receiptFormProvider.imagePath,
                                    receiptFormProvider.receiptImage,
                                    receiptFormProvider.remarks,
                                    receiptFormProvider.selectedDocumentIds!!,
                                    receiptFormProvider.receiptId,
                                    receiptFormProvider.documentsToUpload
                            )
                            uploadRequestList.add(requestModel)
                        }
                    }
                }

                // Without a network only an alert is shown; the validated requests are discarded
                // and nothing is started.
                if (AppController.isNetworkAvailable()) {
                    progressHud = ProgressHUD.show(this, getString(R.string.uploading_receipt), true, false, null)
                    val intent = Intent(this, PruUploadReceiptIntentService::class.java)
                    // All pages travel together as one parcelable list in a single service start.
                    intent.putParcelableArrayListExtra("requestModelList", uploadRequestList)
                    startService(intent)
                } else
                    AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
            }
        }
    }

    /**
     * Sets up the shared controls, then branches on the "pk" extra: -1 (absent) means new receipts
     * from picked images, any other value means editing that receipt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pru_pick_image_upload_receipt)

        val themeHelper = ThemeHelper.getInstance(this)

        findViewById<AppCompatTextView>(ViewIds.tvCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tvUpload).setOnClickListener(this)


        val shape = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        shape.setColor(Color.parseColor(themeHelper.themeColor))
        shape.cornerRadius = 8f

        findViewById<AppCompatTextView>(ViewIds.tvUpload).background = shape

        // Pages within ten of the current one keep their views while the user moves through the
        // pager. New-receipt mode raises this so that every page keeps its view.
        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = 10
        findViewById<ViewPager>(ViewIds.pager).clipToPadding = false
        // Dividing by density shrinks the margin on dense screens: density 1.0 gives 2 px, 2.0
        // gives 1 px and 3.0 gives 0.67, truncated to 0.
        findViewById<ViewPager>(ViewIds.pager).pageMargin = (2 / Resources.getSystem().displayMetrics.density).toInt()


        var pk = intent.getIntExtra("pk", -1)

        if (pk != -1) {
            findViewById<AppCompatTextView>(ViewIds.toolbar_title).text = getString(R.string.edit_receipt)
            findViewById<AppCompatTextView>(ViewIds.tvUpload).text = getString(R.string.update)
            // Edit mode has no pages until the details call succeeds and onSuccess builds them.
            RestService.getInstance(this).getPruReceiptDetails(AppController.getInstance().headers, intent.extras?.get("pk") as Int, MyCallback(this, this, true, getString(R.string.fetching_details), RequestType.GET_RECEIPT_DETAILS))
        } else {
            // Each picked image becomes one page whose arguments carry that image and the key as
            // "-1".
            receiptList = intent.getParcelableArrayListExtra<ImageItem>("imageList") as ArrayList<ImageItem>
            val pager = findViewById<ViewPager>(ViewIds.pager)
            val receiptPagerAdapter = ReceiptPagerAdapter(supportFragmentManager)
            for (i in 0 until receiptList.size) {
                val bundle = Bundle()

                bundle.putString("pk", intent.getIntExtra("pk", -1).toString())


                bundle.putParcelable("data", receiptList[i])
                // When present, the same failedData parcelable is copied into every page's
                // arguments.
                if (intent.getParcelableExtra<Parcelable>("failedData") != null) {
                    bundle.putParcelable("failedData", intent.getParcelableExtra<Parcelable>("failedData"))
                }

                val fragment: Fragment = ReceiptStatusFragment3()

                fragment.arguments = bundle
                receiptPagerAdapter.addFragment(fragment, "Receipt")
            }

            // The limit becomes the larger of the current limit and the page count: 3 images keep
            // 10, 15 images give 15.
            pager.offscreenPageLimit = maxOf(pager.offscreenPageLimit, receiptList.size)
            pager.adapter = receiptPagerAdapter
            // Counter starts at the first page, for example "1/4" for four images.
            findViewById<AppCompatTextView>(ViewIds.tvPageCount)!!.text = String.format("%s/%s", "1", receiptList.size)

            pager.addOnPageChangeListener(ReceiptPageListener(this))

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts until destruction, so results delivered while the activity is paused
        // or stopped still reach onMessageEvent.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so alerts and the Handler below use the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(receipt: UploadResultEvent) {
        // The HUD is dismissed for every status code, but only 200 and 400 produce a message.
        if (progressHud != null && progressHud!!.isShowing)
            progressHud!!.dismiss()

        if (receipt.statusCode == 200) {
            AppController.getInstance().showAlert(this, false, getString(R.string.success), getString(R.string.receipt_uploaded_successfully))
            // The activity closes 1500 ms after the success alert appears.
            Handler().postDelayed({ finish() }, 1500)
        } else if (receipt.statusCode == 400) {
            try {
                // A 400 body is read as JSON. When it has an "amount" entry, brackets and quotes
                // are stripped, so ["Too high"] is shown as Too high; otherwise the raw body is
                // shown.
                val jsonObject = JSONObject(receipt.body)
                var errorText: String? = ""

                if (jsonObject.has("amount")) {
                    errorText = jsonObject.getString("amount")
                    errorText = errorText.replace("[", "").replace("]", "").replace("\"", "")
                } else
                    errorText = receipt.body

                AppController.getInstance().showAlert(this, true, getString(R.string.error), errorText)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The isRegistered guard keeps repeated resumes from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Only the receipt-details response is handled; any other request type is ignored.
     */
    override fun onSuccess(response: Response<PruDetailResponse>?, requestType: RequestType?) {
        when (requestType) {
            RequestType.GET_RECEIPT_DETAILS -> {
                try {
                    // A null response or body throws inside the try and is only printed, leaving
                    // the pager empty.
                    val detail = response!!.body() as PruDetailResponse
                    val pager = findViewById<ViewPager>(ViewIds.pager)
                    setupReceiptPager(pager, detail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else -> {
            }
        }

    }

    /**
     * Nothing happens on failure, so in edit mode the pager keeps no adapter and shows no pages.
     */
    override fun onFailure(call: Call<Response<PruDetailResponse>>?, throwable: Throwable?, requestType: RequestType?) {

    }
}
