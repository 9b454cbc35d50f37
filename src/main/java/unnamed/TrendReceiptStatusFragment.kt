/*
 * Runs a trend receipt form in two modes. A new entry is used when the "pk" argument is missing,
 * so challengePk stays -1; an edit entry has its values passed in as fragment arguments, which
 * pre-fill the fields. onViewCreated asks RestService for user types and categories, and onSuccess
 * sends each reply to a loader. Each loader fills parallel name and id lists behind a spinner,
 * with a "select" row at position 0 that maps to id -1. Images, gallery picks and chosen files all
 * go into one shared documents list that DocumentAdapter shows, up to maxDocuments. Picked dates
 * come in as Date events on the default EventBus, and the getter overrides read the current view
 * state back as strings.
 */
package unnamed

import activity.trend_setter.TrendUploadReceiptActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.toptoche.searchablespinnerlibrary.SearchableSpinner
import crimson.fullerton.rewardz.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController
import unnamed.TrendReceiptDetailsResponse as TrendReceiptDetailsResponseModel
import unnamed.ReceiptItem as UploadDocument
import com.nguyenhoanglam.imagepicker.model.Image as ImageItem
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.model.ImagePickerConstants

/**
 * Acts as its own REST callback, as the document adapter's listener and as the callback handed to
 * the document picker sheet, so replies, selections and picker results all come back to this one
 * object.
 */
class TrendReceiptStatusFragment : BaseFragment2(), ActionCallback, RestCallback<Any>, DocumentAdapter.DocumentListener {
    /**
     * Both dates use the sdfServer pattern. onViewCreated first sets each one to the pattern
     * string itself. Arguments in edit mode, setActivityDateVisible or onMessageEvent replace it
     * later.
     */
    lateinit var challengeDateToBeSentToServer: String
    lateinit var activityDateToBeSentToServer: String
    /**
     * Shown as-is in a dialog by onTrendInfoClick.
     */
    @JvmField var trendInfo: String = ""
    @JvmField var extraInfo: String = ""
    /**
     * -1 means a new entry. onViewCreated overwrites this from the "pk" argument, with -1 as the
     * default, and every pre-fill branch below checks for -1.
     */
    @JvmField var challengePk: Int? = -1
    var progressHud: ProgressHUD? = null
    /**
     * Set by downloadFile from the URL's extension and read by createFilePath, so it must be
     * assigned before a path is built.
     */
    lateinit var fileType: String
    /**
     * sdf formats dates for display and sdfServer formats them for the server. Both are lateinit
     * and built in onViewCreated, so any date parsing or formatting must happen after that.
     */
    lateinit var sdf: SimpleDateFormat
    lateinit var sdfServer: SimpleDateFormat

    /**
     * Rebuilt on each call to getNewDocuments; it holds only documents that did not come from the
     * server.
     */
    private var newDocuments: ArrayList<UploadDocument> = ArrayList()

    /**
     * Unfiltered category list from the TREND_CATEGORY reply; loadCategories filters it each time
     * it runs.
     */
    var categories: List<TrendCategoryModel.CategoryItem>? = null

    /**
     * Set by the two date click handlers and read by onMessageEvent to choose which date field
     * gets the picked Date.
     */
    var activityMode = false
    @JvmField var descriptionRequired = false
    var categoriesLoaded = false
    /**
     * Once true, showing the customer or portfolio section again only resets its spinner to the
     * placeholder instead of loading it again.
     */
    var customersLoaded = false
    var solutionPortfolioLoaded = false
    /**
     * Upper bound on attachments. run() limits the image picker to the remaining slots, and
     * setDocuments hides the add button when the count reaches exactly this value.
     */
    val maxDocuments = 8
    val galleryRequestCode = 2

    /**
     * Passed with the file chooser in finish() and matched in onActivityResult to send the result
     * to the copy branch.
     */
    var filePickerRequestCode = 61726

    /**
     * Every attached document, both downloaded and newly picked. DocumentAdapter is given this
     * same list instance in onViewCreated, so adding to it and then calling notifyDataSetChanged
     * refreshes the strip.
     */
    @JvmField var documents: ArrayList<UploadDocument> = ArrayList()


    /**
     * Documents downloaded from the server in edit mode. getNewDocuments and onDocumentSelected
     * use contains() against this list to tell old attachments from new ones.
     */
    var originalDocuments: ArrayList<UploadDocument> = ArrayList()

    /**
     * Ids of server documents passed to onDocumentSelected, returned as-is by getDocumentIds.
     */
    private var documentIds: ArrayList<Int> = ArrayList()

    /**
     * Index into userTypeIdList used when categories arrive. Position 0 maps to -1, which makes
     * loadCategories offer only the placeholder.
     */
    var userTypePosition = 0

    lateinit var mContext: Context
    /**
     * userTypeNames[i] and userTypeIdList[i] describe the same spinner row. Both start with the
     * placeholder, whose id is -1.
     */
    val userTypeNames: ArrayList<String> = ArrayList()
    val userTypeIdList: ArrayList<Int> = ArrayList()

    /**
     * Unlike the name and id lists, this has no placeholder entry, so the info for spinner
     * position p is at index p - 1.
     */
    @JvmField val additionalInfos: ArrayList<TrendCategoryModel.CategoryItem.AdditionalInfo> = ArrayList()

    val categoryNames: ArrayList<String> = ArrayList()

    val categoryIds: ArrayList<Int> = ArrayList()

    val customerNames: ArrayList<String> = ArrayList()

    val customerIds: ArrayList<Int> = ArrayList()

    val solutionPortfolioNames: ArrayList<String> = ArrayList()

    val solutionPortfolioIds: ArrayList<Int> = ArrayList()

    /**
     * Local path of the copy that ImageCompressTask reports for a chosen file; it becomes the
     * document's file Uri.
     */
    var uploadedFilePath = ""

    var documentAdapter: DocumentAdapter? = null




    /**
     * Spinner adapter over a fixed string array. The closed spinner uses item_trend_receipt and
     * the open list uses item_trend_receipt_drop_down; both layouts must contain tvCustom.
     */
    class CustomDropDownAdapter(
        val context: Context,
        var listItems: Array<String>
    ) : BaseAdapter() {
        val mInflater: LayoutInflater = LayoutInflater.from(context)


        override fun getCount(): Int {
            return listItems.size
        }

        /**
         * Reuses convertView when one is given and gets its holder from the tag; otherwise it
         * inflates a row and stores a new holder in the tag. Only the text is rebound each time.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var rView = convertView
            val holder: ItemRowHolder
            if (rView == null) {
                rView = mInflater.inflate(
                    R.layout.item_trend_receipt_drop_down,
                    parent,
                    false
                )
                holder = ItemRowHolder(rView)
                rView.tag = holder
            } else {
                holder = rView.tag as ItemRowHolder
            }

            holder.textView.text = listItems[position]

            return rView
        }

        override fun getItem(position: Int): Any {
            return listItems[position]
        }

        /**
         * Returns 0 for every row; rows are told apart only by position.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }


        /**
         * Same view-holder reuse as getDropDownView, but for the row shown while the spinner is
         * closed.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var rView = convertView
            val holder: ItemRowHolder
            if (rView == null) {
                rView = mInflater.inflate(R.layout.item_trend_receipt, parent, false)
                holder = ItemRowHolder(rView)
                rView.tag = holder
            } else {
                holder = rView.tag as ItemRowHolder
            }

            holder.textView.text = listItems[position]

            return rView
        }

        /**
         * Caches the tvCustom lookup so recycled rows skip findViewById.
         */
        class ItemRowHolder(row: View) {
            val textView: TextView = row.findViewById<View>(R.id.tvCustom) as TextView
        }
    }

    /**
     * Shows or hides the four activity date views together and keeps activityDateToBeSentToServer
     * in step with them.
     */
    fun setActivityDateVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDate).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ivActivityDate). visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.viewActivityDate).visibility = View.VISIBLE
            // New entry: the value view shows the display pattern string as a placeholder, and the
            // server value is reset to the server pattern string.
            if (challengePk == -1) {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).text =
                    getString(R.string.dd_MMM_yyyy)
                activityDateToBeSentToServer = getString(R.string.yyyy_MM_dd)
            } else {
                // Edit entry: the stored server-format date is parsed with sdfServer and shown in
                // sdf format. Without the "activity_date" argument, both the text and the value
                // stay as they were.
                if (arguments?.getString("activity_date") != null) {

                    activityDateToBeSentToServer = arguments?.getString("activity_date")!!
                    val date = sdfServer.parse(activityDateToBeSentToServer)
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).text =
                        sdf.format(date)
                }
            }
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDate).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ivActivityDate).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.viewActivityDate).visibility = View.GONE
            // A hidden activity date is sent as an empty string.
            activityDateToBeSentToServer = ""
        }
    }

    /**
     * Shows or hides the customer section. The customer list is fetched only the first time it is
     * shown; onSuccess then calls loadCustomers.
     */
    fun setCustomerVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCustomerName).visibility =
                View.VISIBLE
            requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.viewCustomerName).visibility = View.VISIBLE
            // customersLoaded becomes true only when the TREND_CUSTOMER reply arrives, so showing
            // the section again before then sends another request.
            if (!customersLoaded) RestService.getInstance(activity)
                .getTrendCustomer(
                    AppController.getInstance().getHeaders(), MyCallback(
                        activity, this, false, null,
                        ApiRequest.RequestType.TREND_CUSTOMER
                    )
                )
            else requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName).setSelection(0)
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvCustomerName). visibility = View.GONE
            requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName).visibility = View.GONE
            requireView().findViewById<View>(ViewIds.viewCustomerName).visibility = View.GONE
        }
    }

    /**
     * Shows either an editable number field or a fixed label; getNumberValue reads whichever of
     * the two is visible.
     */
    fun setNumberVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvNumberValue).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.ivNumber).visibility = View.VISIBLE
            // In edit mode the field is filled from the "number" argument; for a new entry it is
            // cleared.
            if (challengePk == -1) requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).setText("")
            else requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).setText(arguments?.getString(
                "number"
            ))
        } else {
            requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(ViewIds.tvNumberValue).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(ViewIds.ivNumber).visibility = View.GONE
            // When the number cannot be edited, the value reported is always "1".
            requireView().findViewById<AppCompatTextView>(ViewIds.tvNumberValue).text =
                "1"
        }
    }

    /**
     * Downloads url into a new file under createFilePath() and returns its path. The call blocks,
     * so it has to run off the main thread, as it does in onViewCreated's IO coroutine.
     */
    @Throws(IOException::class)
    fun downloadFile(url: String): String {
        // Takes the text after the last dot: ".../a/b.pdf" gives "pdf". With no dot, lastIndexOf
        // returns -1, so the whole URL becomes the extension.
        val extension = url.substring(url.lastIndexOf(".") + 1)
        fileType = extension
        // use closes the network stream and the file stream even when read or write throws an
        // IOException, which then reaches the caller.
        URL(url).openStream().use { urlFile ->

            val file = File(createFilePath())



            FileOutputStream(file).use { outputStream ->
                val bytes = ByteArray(4 * 1024)
                var read = urlFile.read(bytes)
                while (read != -1) {
                    outputStream.write(bytes, 0, read)
                    read = urlFile.read(bytes)
                }
                outputStream.flush()
                // Returning from inside both use blocks closes the output stream and then the
                // input stream before the path reaches the caller.
                return file.path
            }
        }
    }

    /**
     * Builds the solution portfolio spinner only once, guarded by solutionPortfolioLoaded; later
     * calls just reset it to the placeholder.
     */
    fun setSolutionPortfolioVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSolutionPortfolio).visibility = View.VISIBLE
            requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio).visibility = View.VISIBLE

            if (!solutionPortfolioLoaded) {
                val portfolioOne = getString(R.string.trend_solution_portfolio_item_one)
                val portfolioTwo = getString(R.string.trend_solution_portfolio_item_two)
                val portfolioThree = getString(R.string.trend_solution_portfolio_item_three)
                val portfolioFour = getString(R.string.trend_solution_portfolio_item_four)
                solutionPortfolioNames.add(mContext.getString(R.string.select))
                solutionPortfolioNames.add(portfolioOne)
                solutionPortfolioNames.add(portfolioTwo)
                solutionPortfolioNames.add(portfolioThree)
                solutionPortfolioNames.add(portfolioFour)

                val adapter = CustomDropDownAdapter(
                    requireContext(),
                    solutionPortfolioNames.toTypedArray()
                )
                requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio).adapter = adapter
                // Ids line up with the five names: position 0 is the placeholder with -1, and
                // positions 1 to 4 carry ids 0 to 3.
                solutionPortfolioIds.add(-1)
                solutionPortfolioIds.add(0)
                solutionPortfolioIds.add(1)
                solutionPortfolioIds.add(2)
                solutionPortfolioIds.add(3)
                // Edit mode maps the stored id back to a position, so a "solution_portfolio_id" of
                // "2" selects position 3. A non-numeric string makes toInt() throw.
                if (challengePk != -1) {
                    val portfolioId = arguments?.getString("solution_portfolio_id")?.toInt()
                    if (portfolioId != null)
                        requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio)
                            .setSelection(solutionPortfolioIds.indexOf(portfolioId))
                }
                solutionPortfolioLoaded = true
            } else requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio).setSelection(
                0
            )
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvSolutionPortfolio). visibility = View.GONE
            requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio).visibility = View.GONE
        }
    }

    /**
     * Setting activityMode before the picker opens makes onMessageEvent write the chosen Date into
     * the challenge date; onActivityDateClick below does the same for the activity date.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onChallengeDateClick(view: View) {
        activityMode = false
        showDatePicker()
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onActivityDateClick(view: View) {
        activityMode = true
        showDatePicker()
    }

    /**
     * Opens DocumentPickerBottomSheet with this fragment as its callback; run() and finish() below
     * are the overrides that start the image picker and the file chooser.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onAddDocumentsClick(view: View) {
        val documentsFragment = DocumentPickerBottomSheet(this)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        // Container id 0 adds the sheet to the activity's fragment manager without placing it in
        // any view container.
        transaction?.add(0, documentsFragment, "document")
        transaction?.commit()
    }

    /**
     * Shows the static explanation for the number field in a plain dialog.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    fun onNumberInfoClick(view: View) {
        val builder = AlertDialog.Builder(mContext)
        val message = getString(R.string.trend_number_info)
        builder.setMessage(message)
        builder.show()
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    fun onTrendInfoClick(view: View) {
        val builder = AlertDialog.Builder(mContext)
        builder.setMessage(trendInfo)
        builder.show()
    }

    /**
     * Reads the fixed label when the edit field is GONE, otherwise the typed text;
     * setNumberVisible keeps exactly one of the two visible.
     */
    override fun getNumberValue(): String {
        return if (requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).visibility == View.GONE)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvNumberValue). text.toString()
        else
            requireView().findViewById<AppCompatEditText>(ViewIds.etNumberValue).text.toString()
    }

    /**
     * Returns "" when the portfolio section is hidden. Otherwise it maps the selected position to
     * its id, so the placeholder gives "-1" and position 2 gives "1".
     */
    override fun getSolutionPortfolioId(): String {
        return if (requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio). visibility == View.GONE)
            ""
        else
            solutionPortfolioIds[requireView().findViewById<Spinner>(ViewIds.spSolutionPortfolio).selectedItemPosition]
                .toString()
    }

    /**
     * Maps the selected position through userTypeIdList, so the placeholder gives "-1".
     */
    override fun getUserTypeId(): String {
        return userTypeIdList[requireView().findViewById<Spinner>(ViewIds.spUserType).selectedItemPosition].toString()
    }

    /**
     * True once at least one document has been attached, whether downloaded or picked.
     */
    override fun hasDocuments(): Boolean {
        return documents.size != 0
    }

    /**
     * Switches the add button's label between "add more" and "add documents" and shows or hides
     * the document strip to match.
     */
    fun setAddDocumentsVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAddDocuments).text =
                getString(R.string.add_more)
            requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments).visibility = View.VISIBLE

        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvAddDocuments).text =
                getString(R.string.add_documents)
            requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments).visibility = View.GONE

        }
    }

    /**
     * Builds a file path inside the app's external files directory, creating the folder if needed,
     * and names the file with the current time in milliseconds and the fileType extension.
     */
    fun createFilePath(): String {

        val fileDir = requireContext()
            .getExternalFilesDir("/Android/data/" + mContext.applicationContext.packageName + "/Files").toString()
        val file = File(fileDir)
        if (!file.exists()) file.mkdirs()

        // With fileType "pdf" and a time of 123 ms, the name is "FILE_123.pdf".
        val filePath = "FILE_" + System.currentTimeMillis() + "." + fileType
        return file.absolutePath + "/" + filePath
    }

    /**
     * Rebuilds the category spinner for one user type. Only categories whose brandCategory equals
     * userTypeId are kept, so userTypeId 4 keeps those with brandCategory 4. A userTypeId of -1,
     * or categories that have not loaded, leave only the placeholder.
     */
    fun loadCategories(userTypeId: Int) {
        val filteredCategories: ArrayList<TrendCategoryModel.CategoryItem>? = if (userTypeId == -1 || categories == null)
            null
        else {
            val temp = ArrayList<TrendCategoryModel.CategoryItem>()
            for (category in categories!!) {
                if (category.brandCategory == userTypeId) temp.add(category)
            }
            temp
        }
        // All three lists are cleared and rebuilt in the same order, so position p in
        // categoryNames and categoryIds describes the same category.
        categoryNames.clear()
        categoryNames.add(mContext.getString(R.string.select))
        if (filteredCategories != null)
            for (i in filteredCategories.indices) categoryNames.add(filteredCategories[i].name)
        val adapter = CustomDropDownAdapter(
            requireContext(),
            categoryNames.toTypedArray()
        )

        requireView().findViewById<Spinner>(ViewIds.spCategory).adapter = adapter
        // Edit mode looks up the stored category by its display name, not by its id.
        if (challengePk != -1 && categoryNames.size > 1)
            requireView().findViewById<Spinner>(ViewIds.spCategory).setSelection(
                categoryNames.indexOf(arguments?.getString("category"))
            )
        categoryIds.clear()
        categoryIds.add(-1)
        if (filteredCategories != null)
            for (i in filteredCategories.indices) categoryIds.add(filteredCategories[i].pk)
        // Filled without a placeholder, so its indices are one lower than the spinner positions.
        additionalInfos.clear()
        if (filteredCategories != null)
            for (i in filteredCategories.indices) additionalInfos.add(filteredCategories[i].additionalInfo)
    }

    /**
     * Appends the placeholder and then each customer to the name and id lists, and binds a plain
     * ArrayAdapter to the searchable spinner. In edit mode the "customer_id" argument picks the
     * matching row.
     */
    fun loadCustomers(customers: List<TrendCustomerModel.Customer>) {
        customerNames.add(mContext.getString(R.string.select))
        for (i in customers.indices) customerNames.add(customers[i].name)
        val adapter = ArrayAdapter(
            mContext, R.layout.item_trend_receipt, customerNames.toTypedArray()
        )
        requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName).adapter = adapter
        customerIds.add(-1)
        for (i in customers.indices) customerIds.add(customers[i].id)
        if (challengePk != -1) {
            val customerId = arguments?.getString("customer_id")?.toInt()
            if (customerId != null && customerIds.size > 1) {
                requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName)
                    .setSelection(customerIds.indexOf(customerId))
            }
        }
    }

    /**
     * Fills the user type spinner with the placeholder plus every type, keeping ids in
     * userTypeIdList. In edit mode it selects the row whose id matches the "user_type_id"
     * argument.
     */
    fun loadUserTypes(userTypeList: ArrayList<TrendUserTypeModel>) {
        userTypeNames.add(mContext.getString(R.string.select))
        for (userType in userTypeList) userTypeNames.add(userType.name)
        val adapter = CustomDropDownAdapter(
            requireContext(),
            userTypeNames.toTypedArray()
        )
        requireView().findViewById<Spinner>(ViewIds.spUserType).adapter = adapter
        userTypeIdList.add(-1)
        for (userType in userTypeList) userTypeIdList.add(userType.pk)
        if (challengePk != -1) requireView().findViewById<Spinner>(ViewIds.spUserType).setSelection(
            userTypeIdList.indexOf(arguments?.getString("user_type_id")?.toInt()))
    }

    /**
     * Opens CalendarDialog limited to dates from epoch 0 up to now. The cast requires the host
     * activity to be TrendUploadReceiptActivity.
     */
    fun showDatePicker() {

        val myCalendar = GregorianCalendar.getInstance()
        myCalendar.time = Date()
        val calendarDialog = CalendarDialog()
        val maxDate = Date().time
        val minDate: Long = 0
        calendarDialog.minDate = minDate
        // maxDate is taken when the dialog opens, so later dates cannot be picked.
        calendarDialog.maxDate = maxDate

        calendarDialog.show((mContext as TrendUploadReceiptActivity)
            .supportFragmentManager, "Calendar")
    }


    /**
     * Builds an ImagePickerConfig and starts ImagePickerActivity with request code 100;
     * onActivityResult reads the chosen images back under "ImagePickerImages".
     */
    override fun run() {
        val res = requireContext().resources
        val config = ImagePickerConfig()
        config.isCameraOnly = false
        config.isMultipleMode = true
        config.isShowCamera = true
        config.isFolderMode = true
        config.maxSize = Int.MAX_VALUE
        config.doneTitle = res.getString(R.string.imagepicker_action_done)
        config.folderTitle = res.getString(R.string.imagepicker_title_folder)
        config.imageTitle = res.getString(R.string.imagepicker_title_image)
        config.limitMessage = res.getString(R.string.imagepicker_msg_limit_images)
        config.selectionMode = ImagePickerConstants.MODE_MULTIPLE
        config.isAutoSelect = false
        config.selectedImages = ArrayList()
        /** -----------------------  THEME  ----------------------- */
        config.toolbarColor = "#ffffff"
        config.toolbarTextColor = "#000000"
        config.toolbarIconColor = "#000000"
        config.statusBarColor = "#000000"
        config.accentColor = "#4CAF50"
        config.backgroundColor = "#ffffff"

        // These later assignments override the earlier ones, so folder mode is off, selection
        // auto-completes and the limit is the remaining slots.
        config.isFolderMode = false
        config.isMultipleMode = true
        // With 3 documents attached, the picker allows 8 - 3 = 5 more images.
        config.maxSize =  maxDocuments - documents.size
        config.doneTitle = "Done"
        config.isAutoSelect = true

        val intent: Intent
        // isCameraOnly is false here, so ImagePickerActivity is started; the camera branch is
        // never taken with this config.
        if (!config.isCameraOnly) {
            intent = Intent(requireActivity(), ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", config)

        } else {
            intent = Intent(requireActivity(), CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", config)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!config.isCameraOnly) {
            startActivityForResult(intent, 100)
        } else {
            requireActivity().overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Replaces the documents reference with the list it is given and updates the add button. With
     * 0 documents it resets the label and hides the strip, at exactly maxDocuments it hides the
     * button, and otherwise it shows it.
     */
    override fun setDocuments(documentsArrayList: ArrayList<UploadDocument>) {
        this.documents = documentsArrayList
        val documentsSize = documentsArrayList.size
        when {
            documentsSize == 0 -> setAddDocumentsVisible(false)

            documentsSize == maxDocuments -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvAddDocuments). visibility = View.GONE

            }

            else -> requireView().findViewById<AppCompatTextView>(ViewIds.tvAddDocuments).visibility = View.VISIBLE
        }
    }

    /**
     * Records the id only for documents that came from the server; new documents have no server id
     * to report.
     */
    override fun onDocumentSelected(document: UploadDocument) {
        if (originalDocuments.contains(document)) documentIds.add(document.id)
    }

    /**
     * Opens the system document chooser for PDF and spreadsheet files with persistable read
     * access. The result returns under filePickerRequestCode.
     */
    override fun finish() {

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.flags = (Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        // The broad type is paired with EXTRA_MIME_TYPES, which lists the three MIME types the
        // chooser offers.
        intent.type = "file/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf","application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
        startActivityForResult(Intent.createChooser(intent, "Open File"), filePickerRequestCode)

        intent.resolveActivity(requireContext().packageManager)
    }

    /**
     * Adds picked documents to documents according to requestCode, then refreshes the strip. A
     * cancelled result returns before anything changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_CANCELED)
            return

        // True only for galleryRequestCode results; documents from the image picker are created
        // with false.
        var isGallery = requestCode == galleryRequestCode
        var document: UploadDocument? = null
        // Request code 100 comes from run(). Each returned image path becomes a file Uri document
        // with id -1, meaning it is not yet on the server.
        if (requestCode == 100) {
            val images = intent?.getParcelableArrayListExtra<ImageItem>("ImagePickerImages")

            if (images != null) {
                for (image in images) {
                    val filePath = image.path
                    val file = File(filePath)
                    val uriPath = Uri.fromFile(file)
                    document = UploadDocument(uriPath, isGallery, -1)
                    documents.add(document)
                }
            }

        } else if (requestCode == galleryRequestCode) {
            // A single gallery item whose file path CharUtils cannot resolve is dropped before any
            // document is added.
            if (intent?.data != null && isGallery && CharUtils.getFilePath(context, intent.data!!) == null)
                return
            // A single pick arrives in data and a multiple pick in clipData; data is checked
            // first.
            if (intent != null && intent.data != null && (intent.data)!!.path != null) {
                document = UploadDocument(intent.data!!, isGallery, -1)
                documents.add(document)
            } else if (intent != null && intent.clipData != null) {
                for (currentItem in 0 until intent.clipData!!.itemCount) {
                    val uri = intent.clipData!!.getItemAt(currentItem).uri
                    document = UploadDocument(uri, isGallery, -1)
                    documents.add(document)
                }
            }
        }else if (requestCode == filePickerRequestCode) {
            // The chosen file is copied locally on a background task before it is added, so the
            // document points at the copy, not at the content Uri.
            if (resultCode == Activity.RESULT_OK) {
                val uri = intent?.data ?: return

                ImageCompressTask(mContext, object : ImageCompressTask.CompressCallback {
                    override fun onFileCopied(result: String?) {
                        // Documents from the file chooser are always marked with true.
                        isGallery = true


                        println("result is" + result)
                        uploadedFilePath = result!!

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            // Keeps read access to the content Uri after this result, using the
                            // persistable grant requested in finish().
                            requireContext().contentResolver.takePersistableUriPermission(uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION)


                        }

                        // When data is present, the document uses the copied file path rather than
                        // the original Uri.
                        if (intent != null && intent.data != null && (intent.data)!!.path != null) {

                            val newUri =  Uri.fromFile( File(uploadedFilePath))
                            document = UploadDocument(newUri, isGallery, -1)
                             documents.add(document!!)
                        } else if (intent != null && intent.clipData != null) {

                            for (currentItem in 0 until intent.clipData!!.itemCount) {

                                val uri = intent.clipData!!.getItemAt(currentItem).uri
                                document = UploadDocument(uri, isGallery, -1)
                                documents.add(document!!)
                            }

                        }

                        // The callback refreshes the strip again because the copy finishes after
                        // onActivityResult has returned.
                        if (documents.size >= 1) {

                            setAddDocumentsVisible(true)
                            requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments)
                                .scrollToPosition(documents.size-1)

                            documentAdapter?.notifyDataSetChanged()

                        }

                    }
                }).execute(uri)
            }
        }

        // Runs for every result that is not cancelled. For the file chooser it runs before the
        // copy has finished, so the new file appears only after the callback's own refresh.
        if (documents.size != 0) {
            setAddDocumentsVisible(true)
           requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments)
                .scrollToPosition(documents.size-1)

            documentAdapter?.notifyDataSetChanged()

        }
    }

    /**
     * mContext is set here, before the view exists, so every view-stage method can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.trend_receipt_status_fragment,
            container,
            false
        )
    }

    /**
     * Receives any Date posted on the default EventBus while this fragment is registered.
     * activityMode, set by the two date click handlers, chooses whether the activity or the
     * challenge date gets the display text and the server string.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        if (activityMode) {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).text =
                sdf.format(date)
            activityDateToBeSentToServer = sdfServer.format(date)
        } else {
            requireView().findViewById<AppCompatTextView>(ViewIds.tvChallengeDateValue).text =
                sdf.format(date)
            challengeDateToBeSentToServer = sdfServer.format(date)
        }
    }


    override fun onResume() {
        super.onResume()
        // The check avoids registering twice when the fragment resumes more than once between
        // stops.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Paired with the onResume registration, so Date events are not delivered while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sends each reply to its loader by request type. Any exception, including a failed cast or
     * index, is printed and the reply is dropped.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType?) {
        try {
            when (requestType) {
                ApiRequest.RequestType.TREND_USER_TYPE -> loadUserTypes(response.body() as ArrayList<TrendUserTypeModel>)
                ApiRequest.RequestType.TREND_CATEGORY -> {
                    categories =    (response.body() as TrendCategoryModel).results
                    categoriesLoaded = true
                    // The freshly loaded categories are filtered by the user type at
                    // userTypePosition.
                    loadCategories(userTypeIdList[userTypePosition])
                }
                ApiRequest.RequestType.TREND_CUSTOMER -> {
                    customersLoaded = true
                    val customers =
                        (response.body() as TrendCustomerModel).results
                    loadCustomers(customers)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up the formats and default dates, starts the user type and category requests, pre-fills
     * fields in edit mode, and then wires the listeners and the document strip.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // sdfServer must exist before edit mode parses "challenge_date" below, and sdf must exist
        // before the result is formatted.
        sdfServer = SimpleDateFormat(getString(R.string.yyyy_MM_dd), Locale.US)
        challengeDateToBeSentToServer = getString(R.string.yyyy_MM_dd)
        activityDateToBeSentToServer = getString(R.string.yyyy_MM_dd)
        // Both requests are asynchronous and may finish in either order; onSuccess handles each
        // one on its own.
        RestService.getInstance(activity).getTrendUserType(
            AppController.getInstance().getHeaders(), MyCallback(
                activity, this, false, null,
                ApiRequest.RequestType.TREND_USER_TYPE
            )
        )
        RestService.getInstance(activity).getTrendCategory(
            AppController.getInstance().getHeaders(), MyCallback(
                activity, this, false, null,
                ApiRequest.RequestType.TREND_CATEGORY
            )
        )
        // Read after the requests start, but before any branch that depends on edit mode.
        challengePk = arguments?.getInt("pk", -1)
        sdf = SimpleDateFormat(getString(R.string.dd_MMM_yyyy), Locale.US)
        if (challengePk != -1) {

            requireView().findViewById<AppCompatEditText>(ViewIds.etChallengeIdValue).setText(arguments?.getString("challenge_id")
            )
            challengeDateToBeSentToServer =
                arguments?.getString("challenge_date").toString()
            val date = sdfServer.parse(challengeDateToBeSentToServer)
            requireView().findViewById<AppCompatTextView>(ViewIds.tvChallengeDateValue).text =
                sdf.format(date)
            requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).setText(arguments?.getString(
                "remarks"
            )
            )
            // The approver remarks block appears only when that argument is present.
            arguments?.getString("approver_remarks")?.let {
                requireView().findViewById<LinearLayout>(ViewIds.ltApproverRemarks).visibility = View.VISIBLE
                requireView().findViewById<AppCompatEditText>(ViewIds.etApproverRemarks).setText(it)
            }
            // In edit mode the "document_list" argument must hold a list; its attachments are
            // downloaded into local files.
            val documentList = arguments?.getParcelableArrayList<TrendReceiptDetailsResponseModel.Result.AttachmentModel>(
                "document_list"
            ) as ArrayList<TrendReceiptDetailsResponseModel.Result.AttachmentModel>
            var document: UploadDocument? = null
            // Downloads run on the IO dispatcher, one attachment after another. A failed download
            // is printed and skipped, so the remaining attachments are still tried.
            CoroutineScope(Dispatchers.IO).launch {

                if (documentList.isNotEmpty()) {

                    for (attachment in documentList) {
                        try {
                            // Downloading stops once the fragment is no longer added, since
                            // createFilePath needs requireContext.
                            if (isAdded) {
                                val documentUrl = downloadFile(attachment.attachment)
                                if (!documentUrl.isNullOrEmpty()) {
                                    val uri = Uri.fromFile(File(documentUrl))
                                    document = UploadDocument(
                                        uri, true, attachment.id
                                    )
                                    // List changes happen on the main thread. Each downloaded
                                    // document goes into originalDocuments and documents, so
                                    // getNewDocuments can leave it out of the new uploads.
                                    withContext(Dispatchers.Main) {
                                        // This is your documents list from server.
                                        originalDocuments.add(document!!)
                                        documents.add(document!!)

                                        documentAdapter?.notifyDataSetChanged()
                                    }

                                }
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // After all downloads, the strip is shown and scrolled to the last document if
                    // the view still exists.
                    withContext(Dispatchers.Main) {
                        if (view != null && documents.size != 0) {
                            setAddDocumentsVisible(true)
                            requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments)
                                .scrollToPosition(documents.size-1)
                            documentAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }


        } else {

            // New entry: the number shows its fixed "1" and the challenge date shows the display
            // pattern as a placeholder.
            requireView().findViewById<AppCompatTextView>(ViewIds.tvNumberValue).text =
                "1"
            requireView().findViewById<AppCompatTextView>(ViewIds.tvChallengeDateValue).text =
                getString(R.string.dd_MMM_yyyy)
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvChallengeDateValue).setOnClickListener { onChallengeDateClick(it) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvActivityDateValue).setOnClickListener { onActivityDateClick(it) }
        requireView().findViewById<AppCompatTextView>(ViewIds.tvAddDocuments).setOnClickListener { onAddDocumentsClick(it) }
        // The user type and category spinners get listeners that take this fragment as their
        // target.
        requireView().findViewById<Spinner>(ViewIds.spUserType).onItemSelectedListener =
            CustomerSelectListener(this)

        requireView().findViewById<Spinner>(ViewIds.spCategory).onItemSelectedListener =
            CategorySpinnerListener(this)
        // The adapter gets the same documents list instance, so later additions only need
        // notifyDataSetChanged. Coroutine steps that run before this line find documentAdapter
        // null and skip the refresh.
        documentAdapter = DocumentAdapter(documents, mContext)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL,
            false)

        requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.rvAddedDocuments).adapter = documentAdapter

        if(documentAdapter != null)
            documentAdapter!!.setListener(this)

        requireView().findViewById<ImageView>(ViewIds.ivNumber).setOnClickListener { onNumberInfoClick(it) }
        // The activity date icon opens the trendInfo dialog.
        requireView().findViewById<ImageView>(ViewIds.ivActivityDate).setOnClickListener { onTrendInfoClick(it) }
    }


    /**
     * Failed requests are ignored, so the spinners they would fill keep their earlier contents.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiRequest.RequestType?) {}
    override fun getActivityDateToServer(): String {
        return activityDateToBeSentToServer
    }

    /**
     * Returns the live list, not a copy, so the caller sees any later additions.
     */
    override fun getDocumentIds(): ArrayList<Int> {
        return documentIds
    }

    /**
     * Maps the selected category position to its id, so the placeholder gives "-1".
     */
    override fun getCategoryId(): String {
        return categoryIds[requireView().findViewById<Spinner>(ViewIds.spCategory).selectedItemPosition].toString()
    }

    override fun getChallengeDate(): String {
        return challengeDateToBeSentToServer
    }

    override fun getChallengeId(): String {
        return requireView().findViewById<AppCompatEditText>(ViewIds.etChallengeIdValue).text.toString()
    }

    /**
     * Returns "" when the customer section is hidden, otherwise the id for the selected row, with
     * the placeholder giving "-1".
     */
    override fun getCustomerId(): String {
        return if (requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName).visibility == View.GONE)
            ""
        else
            customerIds[requireView().findViewById<SearchableSpinner>(ViewIds.spCustomerName)
                .selectedItemPosition].toString()
    }

    /**
     * In edit mode this returns only the documents not in originalDocuments, rebuilt on every
     * call. With no server documents it returns the documents list itself.
     */
    override fun getNewDocuments(): ArrayList<UploadDocument> {
        return if(originalDocuments.size != 0){
            newDocuments.clear()

               for( document in documents){

                   if(!originalDocuments.contains(document))
                       newDocuments.add(document)
               }

            newDocuments

        }else
            documents
    }

    /**
     * Returns null only when a description is required and the text is blank after trimming;
     * otherwise it returns the untrimmed text.
     */
    override fun getDescription(): String? {
        return if (descriptionRequired && TextUtils.isEmpty(
                requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).text.toString().trim()))
            null
        else
            requireView().findViewById<AppCompatEditText>(ViewIds.etDescription).text.toString()
    }

}
