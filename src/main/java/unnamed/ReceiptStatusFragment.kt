/*
 * Shows a receipt image passed in the fragment arguments beside a form for receipt number, amount,
 * units sold, brand model, date, brand and product category, and returns the form values through
 * the overridden getters. onCreateView reads the image source from the arguments. onViewCreated
 * seeds each spinner list with a placeholder at index 0, wires up the image zoom, the date picker
 * and the spinner openers, refills the text fields from a failed upload when one is passed, and
 * requests brands and categories. onSuccess appends each response after the placeholder and
 * rebuilds that spinner's adapter. The getters read the views directly, so they need the
 * fragment's view to exist.
 */
package unnamed

import activity.luxottica.ReceiptZoomActivity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide

import crimson.fullerton.rewardz.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import utils.AppController

class ReceiptStatusFragment : BaseFragment(), RestCallback<Any> {

    /**
     * Set in onCreateView from the "data" argument. The image loading, the zoom and the receipt
     * URL getters dereference it with !!, so they rely on onCreateView having run first.
     */
    var receiptDetails: ImageSource ?= null
    var failedUploadRequest: ReceiptUploadRequestModel? = null
    /**
     * Stored in onAttach and used in onViewCreated for the placeholder strings and for Glide.
     */
    var attachedContext: Context? = null

    var frameCategories: ArrayList<FrameCategoryModel> = ArrayList()
    var brands: ArrayList<BrandModel.Brand> = ArrayList()
    /**
     * An index into frameCategories, where 0 is the placeholder; both -1 and 0 mean that no
     * category is chosen.
     */
    var selectedFrameCategoryIndex: Int = -1
    @JvmField var frameCategoryCode: String = ""
    @JvmField var selectedBrand: String = ""


    var selectedBrandIndex: Int = -1
    /**
     * Opens the zoom screen with the receipt path as the "imageUrl" extra, passed as it is with no
     * base URL in front.
     */
    private fun openReceiptImage(view: View) {
        val intent = Intent(context, ReceiptZoomActivity::class.java)
        intent.putExtra("imageUrl", receiptDetails!!.path.toString())
        requireContext().startActivity(intent)
    }

    /**
     * Writes the chosen date into myCalendar and into tvDateOfReceipt, where getDateOfReceipt
     * reads it back. showDatePicker reads the same myCalendar instance, so the picker reopens on
     * the last chosen date.
     */
    private fun updateDateLabel(myCalendar: Calendar, datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, month)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val myFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits ASCII on any device locale, e.g. 5 Mar 2024 becomes
        // "2024-03-05". DatePicker months are zero-based like Calendar.MONTH, so month is stored
        // without adjustment.
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        view?.findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.text = sdf.format(myCalendar.time)
    }

    private fun showDatePicker(date: DatePickerDialog.OnDateSetListener, myCalendar: Calendar, view: View) {
        // The dialog opens on myCalendar's date, which is today until a date has been set.
        DatePickerDialog(requireActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun openFrameCategorySpinner(view: View) {
        // performClick opens the spinner's dropdown, so the arrow icon works as a second place to
        // tap.
        this.view?.findViewById<Spinner>(R.id.spFrameCategory)!!.performClick()
    }

    private fun openBrandSpinner(view: View) { this.view?.findViewById<Spinner>(R.id.spBrand)!!.performClick() }

    /**
     * Each getter looks up its view on every call and trims the surrounding whitespace. The !!
     * throws if the fragment has no view yet.
     */
    override fun getReceiptNumber() = view?.findViewById<AppCompatEditText>(R.id.etReceiptNumber)!!.text.toString().trim()
    override fun getAmount(): String = view?.findViewById<AppCompatEditText>(R.id.etAmount)!!.text.toString().trim()
    override fun getUnitSold(): String = view?.findViewById<AppCompatEditText>(R.id.etUnitSold)!!.text.toString().trim()
    override fun getBrandModel(): String = view?.findViewById<AppCompatEditText>(R.id.etBrandModel)!!.text.toString().trim()
    override fun getSelectedBrand(): String = selectedBrand
    override fun getFrameCategoryCode(): String = frameCategoryCode
    override fun getDateOfReceipt(): String = view?.findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.text.toString().trim()
    override fun getSelectedFrameCategoryId(): Int {
        // Index 0 is the placeholder added in onViewCreated, so both it and the initial -1 return
        // -1. For example, index 2 returns the pk of the second loaded category.
        if (selectedFrameCategoryIndex < 1)
            return -1

        return frameCategories[selectedFrameCategoryIndex].pk!!
    }

    override fun getReceiptImageUrl(): String {
        return receiptDetails!!.path
    }

    override fun getReceiptImageUrlText(): String {
        return receiptDetails!!.path.toString()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.receipt_status_fragment, container, false)

        // The fragment requires a "data" argument holding an ImageSource. Missing arguments throw in
        // requireArguments, and a missing or wrongly typed value fails the cast.
        receiptDetails = requireArguments().get("data") as ImageSource
        return root
    }

    /**
     * Caches the label lookup. Both adapters store it in the row tag, so a recycled convertView
     * skips findViewById.
     */
    internal class ItemRowHolder(view: View) {
        val label: TextView = view.findViewById(R.id.tvCustom)
    }

    internal class FrameCategoryAdapter(context: Context, listItems: ArrayList<FrameCategoryModel>) : BaseListAdapter<FrameCategoryModel?>(listItems) {
        var items: ArrayList<FrameCategoryModel>
        val mInflater: LayoutInflater
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val row: View
            val holder: ItemRowHolder
            if (convertView == null) {
                row = mInflater.inflate(R.layout.item_receipt_dropdown, parent, false)
                holder = ItemRowHolder(row)
                row.tag = holder
            } else {
                row = convertView
                holder = convertView.tag as ItemRowHolder
            }
            holder.label.text = items[position].name
            return row
        }

        init {
            mInflater = LayoutInflater.from(context)
            items = listItems
        }
    }

    internal class BrandAdapter(context: Context, listItems: ArrayList<BrandModel.Brand>) : BaseListAdapter<BrandModel.Brand?>(listItems) {
        var items: ArrayList<BrandModel.Brand>
        val mInflater: LayoutInflater
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val row: View
            val holder: ItemRowHolder
            if (convertView == null) {
                row = mInflater.inflate(R.layout.item_receipt_dropdown, parent, false)
                holder = ItemRowHolder(row)
                row.tag = holder
            } else {
                row = convertView
                holder = convertView.tag as ItemRowHolder
            }
            holder.label.text = items[position].name
            return row
        }

        init {
            mInflater = LayoutInflater.from(context)
            items = listItems
        }
    }

    private fun populateFrameCategorySpinner() {
        // Returns without doing anything when the fragment has no view. Each call builds a new
        // adapter over the same list, so the spinner shows the list as it stands at that moment.
        val spinner = view?.findViewById<Spinner>(R.id.spFrameCategory) ?: return
        val adapter = FrameCategoryAdapter(requireContext(), frameCategories)
        spinner.adapter = adapter
    }

    private fun populateBrandSpinner() {
        val spinner = view?.findViewById<Spinner>(R.id.spBrand) ?: return
        val adapter = BrandAdapter(requireContext(), brands)
        spinner.adapter = adapter

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing first keeps a recreated view from piling up duplicate placeholders and old
        // results. Each list then holds its placeholder at index 0 before any response is
        // appended.
        frameCategories.clear()
        brands.clear()
        frameCategories.add(0, FrameCategoryModel(attachedContext!!.getString(R.string.select_prodcut_category), "", "", "",-1))
        brands.add(0, BrandModel.Brand(attachedContext!!.getString(R.string.select_brand), "",-1,"",-1))

        Glide.with(attachedContext!!).load(receiptDetails!!.path).into(this.view?.findViewById<ImageView>(R.id.ivReceiptPic)!!)
        this.view?.findViewById<ImageView>(R.id.ivReceiptPic)!!.setOnClickListener { openReceiptImage(it) }

        val myCalendar = Calendar.getInstance()
        // One Calendar is shared by the date-set listener and the dialog opener for the life of
        // this view.
        val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth -> updateDateLabel(myCalendar, datePicker, year, month, dayOfMonth) }
        this.view?.findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.setOnClickListener { showDatePicker(dateSetListener, myCalendar, it) }

        this.view?.findViewById<Spinner>(R.id.spBrand)!!.onItemSelectedListener = BrandSelectionListener(this)
        this.view?.findViewById<Spinner>(R.id.spFrameCategory)!!.onItemSelectedListener = FrameCategorySelectionListener(this)

        this.view?.findViewById<ImageView>(R.id.ivFrameCategory)!!.setOnClickListener { openFrameCategorySpinner(it) }
        this.view?.findViewById<ImageView>(R.id.ivBrand)!!.setOnClickListener { openBrandSpinner(it) }

        // When a previous upload failed, its parcel refills the text fields and the date label;
        // the brand and category spinners are not restored.
        if (requireArguments().get("failedData") != null) {
            failedUploadRequest = requireArguments().getParcelable<ReceiptUploadRequestModel>("failedData")!!
            this.view?.findViewById<AppCompatEditText>(R.id.etReceiptNumber)!!.setText(failedUploadRequest?.receiptNumber)
            this.view?.findViewById<AppCompatEditText>(R.id.etBrandModel)!!.setText(failedUploadRequest?.brandModel)
            this.view?.findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.text = failedUploadRequest?.dateOfReceipt
            this.view?.findViewById<AppCompatEditText>(R.id.etAmount)!!.setText(failedUploadRequest?.amount)
            this.view?.findViewById<AppCompatEditText>(R.id.etUnitSold)!!.setText(failedUploadRequest?.unitSold)
        }

        // The spinners show only their placeholders until the responses arrive.
        populateFrameCategorySpinner()
        populateBrandSpinner()
        // The brand list and the product categories are requested here.
        RestService.getInstance(activity).getBrandCategory(AppController.getInstance().getHeaders(), MyCallback(activity, this, false, null, ApiRequest.RequestType.BRAND_CATEGORY))
        RestService.getInstance(activity).getFrameCategory(AppController.getInstance().getHeaders(), MyCallback(activity, this, false, null, ApiRequest.RequestType.FRAME_CATEGORY))

    }

    /**
     * The response tag picks which list to extend. Results are appended after what the list
     * already holds, so a repeated response for the same tag adds its items again.
     */
    override fun onSuccess(response: Response<Any>?, tag: ApiRequest.RequestType?) {
        when (tag) {
            ApiRequest.RequestType.BRAND_CATEGORY -> {
                val brandListResponse = response!!.body() as BrandModel
                brandListResponse.results?.let { brands.addAll(it) }
                populateBrandSpinner()
            }
            ApiRequest.RequestType.FRAME_CATEGORY -> {
                // The category body is cast straight to a list, while the brand body wraps its
                // list in results, which may be null and is then skipped.
                val frameCategoryModelRes = response!!.body() as ArrayList<FrameCategoryModel>
                frameCategories.addAll(frameCategoryModelRes)
                populateFrameCategorySpinner()
            }
            else -> {}
        }
    }

    override fun onFailure(call: Call<Response<Any>>?, t: Throwable?, tag: ApiRequest.RequestType?) {

    }
}
