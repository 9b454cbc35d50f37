/*
 * Lets the user fill in and upload one or more flexi-benefit receipts, or edit an existing one,
 * with each receipt shown as a page in a ViewPager. onCreate picks the mode from the "pk" extra:
 * with a pk it fetches the receipt details and builds one page from them in populatePager; without
 * one it builds a page for each image in "imageList". On Upload, onClick walks the fragment
 * manager's fragments, checks each form's fields in a fixed order and stops at the first failure.
 * Only when every form passes are all requests handed in one intent to
 * FBUploadReceiptIntentService, and the activity finishes.
 */
package activity.umw

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager
import crimson.fullerton.rewardz.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.ReceiptItem as AttachmentItem
import unnamed.CalendarDialog
import com.nguyenhoanglam.imagepicker.model.Image
import unnamed.PageChangeListener
import unnamed.ReceiptFormSource as ReceiptFormFragment
import unnamed.ReceiptPagerAdapter
import unnamed.ReceiptStatusFragment2
import unnamed.ReceiptUploadRequest
import unnamed.StringUtils
import unnamed.ThemeHelper
import unnamed.UmwDetailResponseModel as UMWDetailResponseModel
import unnamed.ViewIds
import org.greenrobot.eventbus.EventBus
import unnamed.sliceBelow
import utils.AppController
import utils.BaseActivity

class FlexiBenefitUploadReceiptActivity : BaseActivity(), View.OnClickListener,CalendarDialog.DatePickerListener,RestCallback<UMWDetailResponseModel>{

    /**
     * Posts the picked date on the default EventBus instead of writing it into a form, so only
     * subscribers registered elsewhere receive it.
     */
    override fun onDateSelected(date: Date) {
        EventBus.getDefault().post(date)
    }

    /**
     * Assigned only in the new-upload branch of onCreate, so in edit mode it stays uninitialised
     * and any read throws.
     */
    lateinit var mReceiptList: ArrayList<Image>
    /**
     * populatePager appends one item per attachment it keeps and passes the list to the page as
     * "document_list".
     */
    var documentList = ArrayList<AttachmentItem>()

    /**
     * Builds the single edit-mode page from the fetched detail model, which is only reached via
     * onSuccess for GET_RECEIPT_DETAILS. The values travel to ReceiptStatusFragment2 as arguments
     * under fixed keys.
     */
    fun populatePager(pager: ViewPager, responseModel: UMWDetailResponseModel) {

        val adapter = ReceiptPagerAdapter(supportFragmentManager)
        val nullableData=Bundle()
        nullableData.putString("invoice_image",responseModel.img)
        nullableData.putString("remarks",responseModel.remarks)
        nullableData.putString("receipt_number",responseModel.receiptNumber)
        nullableData.putString("receipt_date",responseModel.dateOfReceipt)
        nullableData.putString("approver_remarks",responseModel.approveComments)
        nullableData.putString("benefit_category",responseModel.benefitCategory)
        // Reads through benefitType and benefitToSelect, so a null in either chain throws here;
        // onSuccess catches it and the pager is left without an adapter.
        nullableData.putString("benefit_type_name",responseModel.benefitType.benefitToSelect.displayName)
        nullableData.putInt("benefit_type",responseModel.benefitType.id)
        nullableData.putInt("benefit_category_id",responseModel.benefitCategoryId)
        nullableData.putString("benefit_description",responseModel.benefitDescription)
        nullableData.putDouble("amount",responseModel.amount)
        nullableData.putString("benefit_type_plan_name",responseModel.benefitType.planName)
        nullableData.putDouble("benefit_type_plan_amount",responseModel.benefitType.planAmount)
        responseModel.attachments.sliceBelow(1).forEach {
            // Each kept attachment becomes an item holding its parsed URI, false and its id.
            documentList.add(AttachmentItem(Uri.parse(it.attachment), false, it.id))
        }
        nullableData.putParcelableArrayList("document_list", documentList)

        // Forwards the edited receipt's pk so the page knows it is editing rather than creating.
        nullableData.putInt("pk",intent.getIntExtra("pk",-1))

        val receiptStatusFragment = ReceiptStatusFragment2()
        receiptStatusFragment.arguments = nullableData
        adapter.addFragment(receiptStatusFragment, "Receipt")
        pager.adapter = adapter
    }


    override fun onClick(view: View?) {
        when{
            view?.id == R.id.tvCancel -> finish()
            view?.id == R.id.tvUpload-> {

                // Collects one request per form fragment; nothing is sent until every form has
                // passed validation.
                val requestModelList = ArrayList<ReceiptUploadRequest>()
                // Assigned only inside the form-fragment branch, and the add below uses the same
                // type check, so each read follows an assignment in the same iteration.
                lateinit var requestModel: ReceiptUploadRequest

                supportFragmentManager.fragments.run {
                    // every fragment is read
                    for (index in 0 until size) {
                        val fragment = get(index)
                        if (fragment is ReceiptFormFragment) {

                            val benefitCategoryId = fragment.selectedBenefitCategoryId
                            val benefitTypeId = fragment.selectedBenefitTypeId
                            val description = fragment.description
                            val receiptPk = fragment.receiptId
                            val comments = fragment.comments
                            val documents = fragment.documentsToUpload
                            val selectedDocumentIds = fragment.selectedExistingDocumentIds

                            // Each failed check below switches the pager to this fragment's index,
                            // shows an alert, hides the progress bar and returns, so no request is
                            // sent for any page.
                            if (description.trim() == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.enter_description), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }

                            val receiptNumber = fragment.receiptNumber
                            if (receiptNumber == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.enter_receipt_number), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }

                            val receiptDate = fragment.receiptDate
                            // A date still equal to the "dd/mm/yyyy" placeholder, compared
                            // ignoring case, counts as not entered.
                            if (receiptDate.equals("dd/mm/yyyy",true)) {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.enter_date_of_receipt), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }
                            // Formatting today and parsing it back with the same pattern drops the
                            // time of day. As a result, after() is true only for a later calendar
                            // day, and a receipt dated today passes.
                            val todayDateStr = StringUtils.getCurrentDate(SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()))
                            val df = SimpleDateFormat("yyyy-MM-dd",Locale.getDefault())
                            val todayDate = df.parse(todayDateStr)
                            // Parsing assumes the stored receipt date uses the yyyy-MM-dd pattern.
                            val selectedDate = df.parse(receiptDate)
                            if (selectedDate.after(todayDate)) {
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity,true,getString(R.string.error),getString(R.string.cant_select_future_date))
                                return
                            }

                            val amount = fragment.amount
                            if (amount == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.enter_amount), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }
                            if(amount.toDouble() > fragment.selectedPlanAmount){
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.enter_amount_less_than_selected_plan_amount), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }

                            val remarks = fragment.remarks

                            val imageUrl = fragment.imageUrl
                            if (imageUrl == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.receipts_missing), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }

                            val imagePath = fragment.receiptImagePath
                            if (imagePath == "") {
                                findViewById<ViewPager>(ViewIds.pager).currentItem = index
                                AppController.getInstance().showAlert(this@FlexiBenefitUploadReceiptActivity, getString(R.string.error), getString(R.string.receipts_missing), true)
                                findViewById<ContentLoadingProgressBar>(ViewIds.contentLoadingPb).visibility = View.GONE
                                return
                            }

                            // The form must supply a non-null list of existing document ids,
                            // otherwise the !! throws and the upload is abandoned mid-click.
                            requestModel= ReceiptUploadRequest(
                                    benefitCategoryId,
                                    benefitTypeId,
                                    description,
                                    receiptNumber,
                                    receiptDate,
                                    amount,
                                    imagePath,
                                    imageUrl,
                                    remarks,
                                    comments,
                                    receiptPk,
                                    selectedDocumentIds!!,
                                    documents
                            )
                        }

                        if (fragment is ReceiptFormFragment) requestModelList.add(requestModel)
                    }
                }

                // All requests go in one intent; ReceiptUploadRequest must be Parcelable for
                // putParcelableArrayListExtra. The activity finishes right after starting the
                // service and does not wait for a result.
                val intent = Intent(this@FlexiBenefitUploadReceiptActivity,FBUploadReceiptIntentService::class.java)
                intent.putParcelableArrayListExtra("requestModelList", requestModelList)
                startService(intent)
                finish()
            }
        }
    }

    /**
     * Sets up the buttons, the themed Upload background and the pager, then builds the pages
     * either from fetched details or from the picked images.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)
        val themeHelper = ThemeHelper.getInstance(this)

        findViewById<AppCompatTextView>(ViewIds.tvCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tvUpload).setOnClickListener(this)

        val drawable = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        drawable.setColor(Color.parseColor(themeHelper.themeColor))
        drawable.cornerRadius = 8f
        findViewById<AppCompatTextView>(ViewIds.tvUpload).background = drawable

        // Keeps up to 10 pages off screen alive so their forms still exist when Upload reads the
        // fragment manager.
        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = 10
        findViewById<ViewPager>(ViewIds.pager).clipToPadding = false
        // The margin is 2 divided by screen density, truncated: density 2.0 gives 1, and density
        // 3.0 gives 0.67, which truncates to 0.
        findViewById<ViewPager>(ViewIds.pager).pageMargin=(2/ Resources.getSystem().displayMetrics.density).toInt()
        // A pk of -1, the default when the extra is missing, means a new upload; any other value
        // means editing that receipt.
        if(intent.getIntExtra("pk",-1)!=-1)
        {
            findViewById<AppCompatTextView>(ViewIds.toolbar_title).text=getString(R.string.edit_receipt)
            findViewById<AppCompatTextView>(ViewIds.tvUpload).text=getString(R.string.update)
            // The response comes back through this activity's onSuccess or onFailure, tagged
            // GET_RECEIPT_DETAILS, while a progress message is shown.
            RestService.getInstance(this).getUMWReceiptDetails(AppController.getInstance().headers, intent.getIntExtra("pk",-1), MyCallback(this, this, true, getString(R.string.fetching_details), ApiRequest.RequestType.GET_RECEIPT_DETAILS))

        }else{
            // Callers must pass "imageList" in new-upload mode; a missing extra yields null, and
            // the cast then throws.
            mReceiptList = intent.getParcelableArrayListExtra<Image>("imageList") as ArrayList<Image>
            val adapter = ReceiptPagerAdapter(supportFragmentManager)
            var i = 0
            // Builds one page per picked image, in list order; an empty list gives no pages and a
            // counter of "1/0".
            while (i<=mReceiptList.size-1){

                val data=Bundle()
                data.putInt("pk",intent.getIntExtra("pk",-1))
                data.putParcelable("data", mReceiptList[i])

                // The same "failedData" parcelable, when present, is copied into every page's
                // arguments.
                if (intent.getParcelableExtra<Parcelable>("failedData")!=null){
                    data.putParcelable("failedData",intent.getParcelableExtra<Parcelable>("failedData"))
                }
                val receiptStatusFragment = ReceiptStatusFragment2()
                receiptStatusFragment.arguments = data
                adapter.addFragment(receiptStatusFragment, "Receipt")
                i++
            }
            findViewById<ViewPager>(ViewIds.pager).adapter = adapter
            // Every page stays created, so the upload reads the form of each picked image.
            findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = maxOf(10, mReceiptList.size)
            // The counter starts at page 1 of the image count; PageChangeListener is registered
            // with this activity.
            findViewById<AppCompatTextView>(ViewIds.tvPageCount).text = String.format("%s/%s", "1", mReceiptList.size)
            findViewById<ViewPager>(ViewIds.pager).addOnPageChangeListener(PageChangeListener(this))
        }
    }

    /**
     * Handles only GET_RECEIPT_DETAILS. A null response or body, or a failure while building the
     * page, is caught and printed, leaving the pager empty.
     */
    override fun onSuccess(response: Response<UMWDetailResponseModel>?, requestType: ApiRequest.RequestType?) {

        if (requestType == ApiRequest.RequestType.GET_RECEIPT_DETAILS) {
            try {
                val responseBody = response!!.body() as UMWDetailResponseModel
                populatePager(findViewById<ViewPager>(ViewIds.pager), responseBody)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only prints the error; the user gets no alert and the pager stays empty.
     */
    override fun onFailure(call: Call<Response<UMWDetailResponseModel>>, throwable: Throwable, requestType: ApiRequest.RequestType?) {
        throwable.printStackTrace()
    }

}
