/*
 * Shows one or more receipt forms in a ViewPager, checks them and hands them to
 * LedUploadReceiptIntentService for upload. When the intent carries a "pk", the receipt details
 * are fetched through RestService and onSuccess builds a single edit page. Otherwise one
 * ReceiptEditFragment page is built for each image passed in "imageList". The upload button reads
 * each BaseFragment2 page from the fragment manager and stops at the first invalid field. If every
 * page passes, it collects the requests, starts the service and closes the screen. Dates picked in
 * CalendarDialog are forwarded to the default EventBus.
 */
package activity.ledvance

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.viewpager.widget.ViewPager
import crimson.fullerton.rewardz.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_pick_image_upload_receipt.*
import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiRequest
import unnamed.BaseFragment2
import unnamed.CalendarDialog
import unnamed.DocumentItem
import unnamed.ImageSource
import unnamed.LedItem
import unnamed.LedReceiptUploadRequest
import unnamed.PageChangeListener
import unnamed.ReceiptEditFragment
import unnamed.ReceiptPagerAdapter
import unnamed.ThemeHelper
import org.greenrobot.eventbus.EventBus
import utils.AppController
import utils.BaseActivity

/**
 * Acts as the click listener for both toolbar buttons, the date-picker listener, and the REST
 * callback for the receipt-details request.
 */
class LedvanceUploadReceiptActivity : BaseActivity(), View.OnClickListener, CalendarDialog.DatePickerListener, RestCallback<DocumentItem> {

    /**
     * The image sources for create mode, one per page. They stay null in edit mode.
     */
    private var images: ArrayList<ImageSource>? = null
    /**
     * The last entry of the details response. Its fields fill the receipt-wide values of the edit
     * page.
     */
    private var lastResult : DocumentItem.Result? = null

    /**
     * One entry is appended for each result in showReceiptResult. The list is then passed to the
     * edit page as "item_list".
     */
    private var receiptItems: ArrayList<LedItem> = ArrayList()
    /**
     * Holds the attachments of all results, in result order, passed to the edit page as
     * "document_list".
     */
    private var documents: ArrayList<DocumentItem.Attachment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)

        val themeHelper = ThemeHelper.getInstance(this)

        tvCancel.setOnClickListener(this)
        tvUpload.setOnClickListener(this)

        val drawable = GradientDrawable()
        val color = themeHelper.getThemeColor()
        drawable.setColor(Color.parseColor(color))
        drawable.cornerRadius = 8f
        tvUpload.background = drawable

        // Up to 10 pages on each side of the current one stay created, or every image page when
        // there are more.
        pager.offscreenPageLimit = 10
        pager.clipToPadding = false
        // The value is 2 divided by the screen density, truncated toward zero. For example,
        // density 1.0 gives 2, density 2.0 gives 1 and density 3.0 gives 0.
        pager.pageMargin = (2 / Resources.getSystem().displayMetrics.density).toInt()


        try {
            // Any "pk" other than the default -1 selects edit mode. In that mode the pages come
            // later from the network response, so nothing is built here.
            if(intent.getIntExtra("pk", -1) != -1) {
                tvUpload.text = getString(R.string.update)
                toolbar_title.text = getString(R.string.edit_receipt)
                loadReceiptDetails()
            } else {
                // A missing list throws at this point. The empty catch below then leaves the pager
                // with no adapter and no pages.
                images = intent.getParcelableArrayListExtra<ImageSource>("imageList")
                        ?: throw NullPointerException("null cannot be cast to non-null type java.util.ArrayList<model.ImageS>")
                buildImagePages(pager)
                // Sets the counter to "1/N" for N images, although the counter is hidden right
                // after.
                tvPageCount.text = String.format("%s/%s", "1", images!!.size)
                tvPageCount.visibility = View.GONE

                pager.addOnPageChangeListener(PageChangeListener(this))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Adds one ReceiptEditFragment per image, passing the image as "data". When the intent has
     * "failedData", that same parcel is copied into every page. The offscreen limit is then raised
     * to the image count if it is larger, so 14 images give a limit of 14.
     */
    private fun buildImagePages(pager: ViewPager) {

        val adapter = ReceiptPagerAdapter(supportFragmentManager)

        if (images != null) {
            for (index in images!!.indices) {
                val b = Bundle()
                b.putParcelable("data", images!![index])
                if(intent?.getParcelableExtra<Parcelable>("failedData") != null) {
                    b.putParcelable("failedData", intent?.getParcelableExtra<Parcelable>("failedData"))
                }
                val fragment = ReceiptEditFragment()
                fragment.arguments = b
                adapter.addFragment(fragment, "Receipt")
            }
        }

        pager.adapter = adapter
        if (images != null && images!!.size > pager.offscreenPageLimit) {
            pager.offscreenPageLimit = images!!.size
        }
    }

    /**
     * Starts the details request. MyCallback receives this activity as its RestCallback, so the
     * reply comes back in onSuccess or onFailure tagged GET_RECEIPT_DETAILS.
     */
    private fun loadReceiptDetails() {

        val apiService = RestService.getInstance(this)
        val headers = AppController.getInstance().getHeaders()
        // The cast to Int is reached only after onCreate has found a "pk" with getIntExtra, so the
        // extra is present here.
        val pk : Int = intent?.extras?.get("pk") as Int

        apiService.getLedReceiptDetails(headers, pk
                , ThemeHelper.getInstance(this).getUserId(), MyCallback(
                this
                , this
                , true
                , getString(R.string.fetching_details)
                , ApiRequest.RequestType.GET_RECEIPT_DETAILS)
        )
    }

    /**
     * Builds one edit page for the whole receipt. Number, date, image and remarks come from the
     * last result. Every result becomes one LedItem, and the attachments of all results are merged
     * into a single list. For example, 3 results with 2, 0 and 1 attachments give 3 items, 3
     * documents and header fields from result 3. An empty results list throws on index -1, and
     * onSuccess catches that.
     */
    private fun showReceiptResult(pager: ViewPager, responseModel: DocumentItem) {

        val results = responseModel.results
        lastResult = results[results.size-1]
        val adapter = ReceiptPagerAdapter(supportFragmentManager)
        val bundle = Bundle()
        bundle.putString("invoice_image", lastResult?.img)
        bundle.putString("remarks", lastResult?.remarks)
        bundle.putString("receipt_number", lastResult?.receiptNumber)
        bundle.putString("receipt_date", lastResult?.dateOfReceipt)
        bundle.putString("approver_remarks", lastResult?.approverRemarks)

        for(item in results) {
            val ledItem = LedItem()
            ledItem.brandCategoryName = item.brandCategoryName
            ledItem.brand = item.brand
            ledItem.brandModel = item.brandModel
            ledItem.amount = item.amount
            ledItem.units = item.units
            ledItem.brandCategory = item.brandCategory
            ledItem.pk = item.pk
            receiptItems.add(ledItem)
        }

        for (item in results) {
            for (doc in item.attachments) {
                documents.add(doc)
            }
        }

        bundle.putParcelableArrayList("item_list", receiptItems)
        bundle.putParcelableArrayList("document_list", documents)
        // Passes the same pk from the intent to the page, or -1 if it is absent.
        bundle.putInt("pk", intent.getIntExtra("pk", -1))

        val fragment = ReceiptEditFragment()
        fragment.arguments = bundle
        adapter.addFragment(fragment, "Receipt")
        pager.adapter = adapter
    }

    /**
     * Posts the picked Date on the default EventBus, where any registered subscriber receives it.
     */
    override fun onDateSelected(date: Date) {
        EventBus.getDefault().post(date)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tvCancel -> finish()
            R.id.tvUpload -> {
                val requestModelList =  arrayListOf<LedReceiptUploadRequest>()
                lateinit var requestModel : LedReceiptUploadRequest
                val fm = supportFragmentManager
                val fragments = fm.fragments
                // Every form page among fm.fragments is read.
                if (fragments.size > 0) {
                    for (i in 0 until fragments.size) {
                        // Only BaseFragment2 pages are read. The index i in the fragment list is
                        // also used as the pager position, to show the page that failed.
                        if (fragments[i] is BaseFragment2) {
                            val fragment = fragments[i] as BaseFragment2

                            val receiptNumber = fragment.receiptNumber
                            // Checks run in this order: receipt number, date, future date, items,
                            // image URL, picture URL. The first failure shows an alert and
                            // returns, so no request is sent for any page.
                            if(receiptNumber == ""){
                                pager.currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_receipt_number), true)
                                contentLoadingPb.visibility = View.GONE
                                return
                            }
                            val dateOfReceipt = fragment.receiptDate

                            // The placeholder text, compared ignoring case, means no date has been
                            // picked yet.
                            if(dateOfReceipt.equals("dd/mm/yyyy", true)){
                                pager.currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.enter_date_of_receipt), true)

                                contentLoadingPb.visibility = View.GONE
                                return
                            }

                            //Validating if date is within bounds of current date
                            val c = Calendar.getInstance()
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            // Formatting today and parsing it back removes the time of day. A
                            // receipt dated today then equals currentDateObj instead of coming
                            // after it, and only later days are rejected. The selected date must
                            // be in yyyy-MM-dd form.
                            val currentDate = sdf.format(c.time)
                            val currentDateObj = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(currentDate)
                            val selectedDateObj = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateOfReceipt)

                            if( selectedDateObj.after(currentDateObj)){
                                AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.cant_select_future_date) )
                                return
                            }


                            val items = fragment.items
                            // A null list and an empty list both count as having no items.
                            if(items == null || items.size == 0){
                                pager.currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.error_add_item_details), true)

                                contentLoadingPb.visibility = View.GONE
                                return
                            }


                            val addedDocuments = fragment.newDocuments
                            val description = fragment.description
                            val imageUrl = fragment.imageUrl

                            if(imageUrl == ""){
                                pager.currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.receipts_missing), true)

                                contentLoadingPb.visibility = View.GONE
                                return
                            }

                            val pictureUrl = fragment.pictureUrl

                            if(pictureUrl == ""){
                                pager.currentItem = i
                                AppController.getInstance().showAlert(this, getString(R.string.error), getString(R.string.receipts_missing), true)

                                contentLoadingPb.visibility = View.GONE
                                return
                            }

                            val unitList = fragment.itemUnits
                            val removedItems = fragment.removedItemIds

                            // The new documents, unit list and removed item ids are asserted
                            // non-null with !!. If any of them is null, a NullPointerException is
                            // thrown here.
                            requestModel = LedReceiptUploadRequest(dateOfReceipt, imageUrl, items, addedDocuments!!, receiptNumber, description, unitList!!, removedItems!!)
                            requestModelList.add(requestModel)
                        }
                    }
                }

                // Without a network connection only an alert is shown and the screen stays open.
                // Otherwise the progress HUD is shown, the service gets all the collected
                // requests, and the activity finishes.
                if (AppController.isNetworkAvailable()) {
                    ProgressHUD.show(this, getString(R.string.uploading_ledvance_receipt), true, false, null)
                    val mIntent = Intent(this, LedUploadReceiptIntentService::class.java)
                    mIntent.putParcelableArrayListExtra("requestModelList", requestModelList)
                    // The pk is sent only when the title still shows the edit title that onCreate
                    // set in edit mode.
                    if(toolbar_title.text.toString() == getString(R.string.edit_receipt)) {
                        mIntent.putExtra("pk", intent.getIntExtra("pk", -1))
                    }
                    startService(mIntent)
                    finish()
                } else
                    AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this activity from the default EventBus as the screen is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only the details reply is handled. A null body, or an exception thrown while building the
     * page, is printed and leaves the pager empty.
     */
    override fun onSuccess(response: Response<DocumentItem>?, request_type: ApiRequest.RequestType?) {
        if(request_type == ApiRequest.RequestType.GET_RECEIPT_DETAILS){
            try {
                val responseModel = response?.body() ?: throw NullPointerException("null cannot be cast to non-null type model.LedReceiptDetailsResponseModel")
                showReceiptResult(pager, responseModel)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<Response<DocumentItem>>?, t: Throwable?, request_type: ApiRequest.RequestType?) {
        // Failures are only printed, so in edit mode the screen stays without pages.
        t?.printStackTrace()
    }




}
