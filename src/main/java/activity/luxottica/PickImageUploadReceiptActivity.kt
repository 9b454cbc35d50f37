/*
 * Shows one ReceiptStatusFragment page for each image passed in "imageList", lets the user fill in
 * a receipt form on every page, and on upload turns the pages into a list of
 * ReceiptUploadRequestModel. Pages are checked in fragment order, field by field. The first
 * failure shows an alert and returns, usually after moving the pager to that page, and in that
 * case nothing is sent. When every page passes, the list goes to UploadReceiptIntentService under
 * "requestModelList" and the activity finishes. Separately, the activity registers with EventBus
 * in onResume, unregisters in onDestroy, and keeps the last string posted.
 */
package activity.luxottica

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager

import crimson.fullerton.rewardz.R

import java.text.SimpleDateFormat
import java.util.Locale

import org.greenrobot.eventbus.ThreadMode

import unnamed.BaseFragment
import unnamed.ImageSource
import unnamed.PageChangeListener
import unnamed.ReceiptPagerAdapter
import unnamed.ReceiptStatusFragment
import unnamed.ReceiptUploadRequestModel
import unnamed.StringUtils
import unnamed.ThemeHelper
import unnamed.ViewIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

import utils.AppController
import utils.BaseActivity

class PickImageUploadReceiptActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled in onCreate from the "imageList" extra; its size sets the number of pages, the
     * offscreen page limit and the page counter.
     */
    private var images: ArrayList<ImageSource>? = null

    /**
     * Starts empty and holds the last string received through onMessageEvent.
     */
    private var taskCompletion: String = ""

    override fun onClick(v: View?) {
        // A null view fails the non-null assertion. Only the tvCancel and tvUpload ids are
        // handled, and any other id does nothing.
        when (v!!.id) {
            R.id.tvCancel ->
                finish()
            R.id.tvUpload -> {

                    //Send Image request
                    val imageRequestModelList = ArrayList<ReceiptUploadRequestModel>()
                    // Every fragment held by the manager is scanned, but only BaseFragment
                    // instances are checked and sent. The index i in this list is also used as the
                    // pager position when the failing page is shown.
                    val fragments = supportFragmentManager.fragments
                    // Shared across iterations: each BaseFragment that passes every check
                    // reassigns it just before it is added to the list.
                    var imgRequestModel: ReceiptUploadRequestModel? = null

                    // Trace: with two pages where the first is complete and the second has a blank
                    // brand model, the first model is built, the second page is shown with the
                    // enter_brand_model alert, and the method returns without starting the
                    // service.
                    for (i in 0 until fragments.size) {

                        if (fragments[i] is BaseFragment
                                ) {
                            val page = fragments[i] as BaseFragment

                            val edreceiptNo = page.getReceiptNumber()
                            // This is an exact empty-string comparison, so a receipt number made
                            // only of spaces passes here, unlike the trimmed brand model check.
                            if (edreceiptNo == "") {

                                //Show Pager to item with Error
                                findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                AppController.getInstance().showAlert(
                                        this, getString(R.string.error),
                                        getString(R.string.enter_receipt_number),
                                        true)
                                (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                return



                                } else {


                                // The category code checked here is also the one sent, while the
                                // separate id from getSelectedFrameCategoryId is the last argument
                                // of the model.
                                val spFrameCategory = page.getFrameCategoryCode()
                                // Category and brand are rejected while they still equal their
                                // prompt strings from resources. Brand is also rejected when
                                // empty. The brand value comes from getSelectedBrand.
                                if (spFrameCategory == getString(R.string.select_prodcut_category)) {

                                    //Show Pager to item with Error
                                    findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                    AppController.getInstance().showAlert(
                                            this, getString(R.string.error),
                                            getString(R.string.choose_product_category),
                                            true)
                                    (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                    return

                                    } else {


                                    val spBrand = page.getSelectedBrand()
                                    if (spBrand == getString(R.string.select_brand) || spBrand == "") {

                                        //Show Pager to item with Error
                                        findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                        AppController.getInstance().showAlert(
                                                this, getString(R.string.error),
                                                getString(R.string.choose_brand_name),
                                                true)
                                        (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                        return

                                        } else {


                                        val edBrandModel = page.getBrandModel()
                                        // Trimmed before the comparison, so a model made only of
                                        // whitespace is rejected.
                                        if (edBrandModel.trim() == "") {

                                            //Show Pager to item with Error
                                            findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                            AppController.getInstance().showAlert(
                                                    this, getString(R.string.error),
                                                    getString(R.string.enter_brand_model),
                                                    true)
                                            (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                            return

                                            } else {


                                            val edReceiptDate = page.getDateOfReceipt()
                                            // Compared without regard to case, so "DD/MM/YYYY" is
                                            // also treated as an unset date.
                                            if (edReceiptDate.equals("dd/mm/yyyy", true)) {

                                                //Show Pager to item with Error
                                                findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                                AppController.getInstance().showAlert(
                                                        this, getString(R.string.error),
                                                        getString(R.string.enter_date_of_receipt),
                                                        true)
                                                (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                                return

                                                } else {


                                                // The current date is formatted as yyyy-MM-dd and
                                                // then parsed back with the same pattern as the
                                                // receipt date, so both values are midnight of their
                                                // day. Only a later calendar day counts as the
                                                // future: today passes and tomorrow is rejected.
                                                // Text that does not match the pattern makes parse
                                                // throw ParseException, which is not caught here.
                                                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                                                val currentDate = StringUtils.getCurrentDate(sdf)
                                                val process = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                                val today = process.parse(currentDate)
                                                val receiptDate = process.parse(edReceiptDate)
                                                // Unlike the other checks, this branch uses a
                                                // different showAlert overload, does not move the
                                                // pager and does not change contentLoadingPb.
                                                if (receiptDate.after(today)) {
                                                    AppController.getInstance().showAlert(
                                                            this, true, getString(R.string.error),
                                                            getString(R.string.cant_select_future_date)

                                                    )
                                                    return

                                                }
                                                // The amount goes into the model without any check
                                                // in this method.
                                                val edAmount = page.getAmount()
                                                val edUnit = page.getUnitSold()
                                                // This is an exact empty-string comparison, like the
                                                // receipt number check.
                                                if (edUnit == "") {

                                                    //Show Pager to item with Error
                                                    findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                                    AppController.getInstance().showAlert(
                                                            this, getString(R.string.error),
                                                            getString(R.string.enter_no_of_units_sold),
                                                            true)
                                                    (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                                    return

                                                    } else {
                                                    // parseInt throws NumberFormatException for text
                                                    // that is not a whole number. The limit is checked
                                                    // without moving the pager: "8" passes and "9" shows
                                                    // quantity_less_than.
                                                    val unit = Integer.parseInt(edUnit)
                                                    if (unit > 8) {
                                                        AppController.getInstance().showAlert(
                                                                this, getString(R.string.error),
                                                                getString(R.string.quantity_less_than),
                                                                true)
                                                        return
                                                    }


                                                    val imagePath = page.getReceiptImageUrl()
                                                    // The image path and the display text below must
                                                    // both be non-empty, and both failures show the same
                                                    // receipts_missing message.
                                                    if (imagePath == "") {

                                                        //Show Pager to item with Error
                                                        findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                                        AppController.getInstance().showAlert(
                                                                this, getString(R.string.error),
                                                                getString(R.string.receipts_missing),
                                                                true)
                                                        (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                                        return

                                                        } else {


                                                        val display = page.getReceiptImageUrlText()
                                                        if (display == "") {

                                                            //Show Pager to item with Error
                                                            findViewById<ViewPager>(ViewIds.pager).currentItem = (i)

                                                            AppController.getInstance().showAlert(
                                                                    this, getString(R.string.error),
                                                                    getString(R.string.receipts_missing),
                                                                    true)
                                                            (findViewById(ViewIds.contentLoadingPb) as ContentLoadingProgressBar).visibility= View.GONE
                                                            return

                                                            } else {
                                                            // Argument order: receipt number, brand, model,
                                                            // category code, date, amount, units, image path,
                                                            // display text, category id.
                                                            imgRequestModel =
                                                                    ReceiptUploadRequestModel(
                                                                            edreceiptNo,
                                                                            spBrand,
                                                                            edBrandModel,
                                                                            spFrameCategory,
                                                                            edReceiptDate,
                                                                            edAmount,
                                                                            edUnit,
                                                                            imagePath,
                                                                            display,
                                                                           page.getSelectedFrameCategoryId()
                                                                    )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Every failing branch above returns, so a BaseFragment that reaches this
                        // line has just reassigned imgRequestModel, and the list gets one model
                        // per page in fragment order.
                        if (fragments[i] is BaseFragment) imageRequestModelList.add(imgRequestModel!!)

                    }

                    //Start the service that uploads the receipts
                    val intent = Intent(this, UploadReceiptIntentService::class.java)
                    // putParcelableArrayListExtra requires ReceiptUploadRequestModel to be
                    // Parcelable, since the list travels inside the intent.
                    intent.putParcelableArrayListExtra("requestModelList", imageRequestModelList)
                    startService(intent)

                    // Closes right after starting the service, without waiting for any upload
                    // result.
                    finish()



            }
        }

    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)

        // The theme colour string is later given to Color.parseColor, which throws
        // IllegalArgumentException if the string is not a colour it can parse.
        val theme = ThemeHelper.getInstance(this)
        //Button Events
        findViewById<AppCompatTextView>(ViewIds.tvCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.tvUpload).setOnClickListener(this)

        // Gives the upload button a rounded background with an 8 px corner radius, filled with the
        // theme colour.
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor(theme.getThemeColor()))
        shape.cornerRadius = 8f
        findViewById<AppCompatTextView>(ViewIds.tvUpload).background = shape

        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = 10
        findViewById<ViewPager>(ViewIds.pager).setClipToPadding(false)
        // set margin between pages
        findViewById<ViewPager>(ViewIds.pager).setPageMargin(
                ((2 / Resources.getSystem().displayMetrics.density)
                        .toInt()))

        // The result is cast to a non-null list, so a missing "imageList" extra throws here.
        images = intent.getParcelableArrayListExtra<ImageSource>("imageList") as ArrayList<ImageSource>

        findViewById<ViewPager>(ViewIds.pager).adapter = ReceiptPagerAdapter(supportFragmentManager).also {
            // Adds one ReceiptStatusFragment per image, each with its own Bundle holding that
            // image under "data". An empty list creates no pages.
            for (i in 0..images!!.size - 1) {

                val bundle = Bundle()
                bundle.putParcelable("data", images!!.get(i))

                //data for failed items only
                if (intent.getParcelableExtra<Parcelable>("failedData") != null) {
                    bundle.putParcelable("failedData", intent.getParcelableExtra<Parcelable>("failedData"))
                }

                val fStatus = ReceiptStatusFragment()
                fStatus.arguments = bundle
                // All pages are added under the same "Receipt" title.
                it.addFragment(fStatus, "Receipt")


            }
        }
        // Every page stays created, so the upload reads the form of each picked image.
        findViewById<ViewPager>(ViewIds.pager).offscreenPageLimit = maxOf(10, images!!.size)
        // The counter starts at the first page, so three images show "1/3".
        findViewById<AppCompatTextView>(ViewIds.tvPageCount).text =
                String.format("%s/%s", "1", images!!.size)
        findViewById<ViewPager>(ViewIds.pager).addOnPageChangeListener(PageChangeListener(this))
    }

    /**
     * Any String posted to the default bus while this activity is registered is delivered here on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: String) {
        // Assigns only when the value differs, which leaves the same result as assigning every
        // time.
        if (taskCompletion != data) {
            taskCompletion = data
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregister is called with this activity on every destroy.
        EventBus.getDefault().unregister(this)
    }




    override fun onResume() {
        super.onResume()

        // register is called only when isRegistered(this) returns false, so later resumes do not
        // repeat it once isRegistered reports true.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
