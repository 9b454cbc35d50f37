/*
 * Runs a receipt form screen that shows the receipt image, date, benefit category and type
 * selectors, amount, description, remarks and attached documents, and exposes their values through
 * the ReceiptFormSource getters. onViewCreated fills the form either from a saved receipt's
 * arguments (when receiptPk is not -1) or from the picked Image in "data". It then requests
 * benefit categories, and onSuccess stores the category and type lists that the selection dialogs
 * index into. A Date received over EventBus while resumed sets the receipt date and reloads
 * benefit types for the chosen category. Attachments arrive in onActivityResult from the image
 * picker, a document pick or the system file chooser; file-chooser picks are finished
 * asynchronously by ReceiptFileCopyCallback, and every path appends to documents before refreshing
 * the horizontal list.
 */
package unnamed

import activity.luxottica.ReceiptZoomActivity
import activity.umw.FlexiBenefitUploadReceiptActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nguyenhoanglam.imagepicker.R as ImagePickerR
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.model.SavePath
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import crimson.fullerton.rewardz.R
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BenefitCategory as BenefitCategoryModel
import unnamed.BenefitTypePage as BenefitTypeModel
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

/**
 * Serves as the REST callback for the BENEFIT_CATEGORY and BENEFIT_TYPE requests, as the
 * ReceiptFormSource read by the host, and as the DocumentAdapter listener that records selected
 * existing documents.
 */
class ReceiptStatusFragment2 : BaseReceiptFragment(), RestCallback<Any>,
    ReceiptFormSource, DocumentAdapter.DocumentListener {
    lateinit var progressHud: ProgressHUD
    /**
     * Assigned in onAttach, so it is usable before the view exists and is the context for Glide,
     * preferences and dialogs.
     */
    lateinit var mContext: Context
    /**
     * Set only for a new receipt, from the "data" argument.
     */
    private lateinit var mImage: Image
    /**
     * Stays null until the first BENEFIT_CATEGORY response; its order is the order of the category
     * dialog, so a dialog index maps straight back to an entry.
     */
    private var benefitCategoryModelList: List<BenefitCategoryModel>? = null
    /**
     * Set by each BENEFIT_TYPE response and reset to null by loadBenefitTypes, so a list from an
     * earlier category or date is never offered while a new request is pending.
     */
    private var benefitTypeList: List<BenefitTypeModel.BenefitResult>? = null
    /**
     * Taken from the "benefit_type_plan_amount" argument for a saved receipt, or from the chosen
     * benefit type, and returned by selectedPlanAmount.
     */
    private var planAmount: Double = 0.0
    /**
     * Null at first, true for a saved receipt and false once the user picks a category; the
     * BENEFIT_TYPE handler reads it to choose between the saved type name and "Select" as the
     * hint.
     */
    private var hasPresetBenefitType: Boolean? = null
    /**
     * Becomes true on the first BENEFIT_CATEGORY success, so onMessageEvent requests categories
     * again only while none have arrived.
     */
    private var categoriesLoaded = false
    /**
     * Must be assigned before buildImageFilePath runs, because it becomes the file name's
     * extension.
     */
    lateinit var fileType: String

    private lateinit var permissionUtil: PermissionUtil
    /**
     * Scratch value for documentsToUpload: it holds whether the item being checked is already in
     * existingDocuments.
     */
    private var isNewDocument = false

    var documentAdapter: DocumentAdapter? = null

    /**
     * -1 means no type has been chosen; it is overwritten from arguments or by
     * onBenefitTypeSelected.
     */
    private var benefitTypeId: Int = -1
    /**
     * -1 means no category yet; onMessageEvent only reloads types when this differs from -1.
     */
    private var benefitCategoryId: Int = -1

    /**
     * -1 marks a new receipt, and any other value switches onViewCreated and documentsToUpload to
     * edit mode. If arguments exist without "pk", Bundle.getInt yields 0, which also counts as
     * edit mode.
     */
    private var receiptPk = -1
    /**
     * Ids of existing documents reported through onDocumentSelected, returned by
     * selectedExistingDocumentIds.
     */
    private var selectedDocumentIds = arrayListOf<Int>()
    /**
     * Documents that came with a saved receipt; documentsToUpload compares against this list to
     * leave them out of the upload.
     */
    var existingDocuments = arrayListOf<ReceiptItem>()
    /**
     * Rebuilt from scratch on each read of documentsToUpload.
     */
    private var newDocuments = arrayListOf<ReceiptItem>()

    /**
     * Either a remote image address from "invoice_image" or a local path from the picked Image; it
     * is passed to the zoom screen and returned as imageUrl and receiptImagePath.
     */
    private var imagePath = ""

    /**
     * The request codes 2, 100, receiptImageRequestCode and openFileRequestCode must stay
     * distinct, because onActivityResult branches on them.
     */
    private val documentRequestCode = 2
    private val receiptImageRequestCode = 101
    /**
     * Backing list of the attachment RecyclerView; saved-receipt documents come first, followed by
     * anything added on this screen.
     */
    @JvmField var documents = arrayListOf<ReceiptItem>()
    /**
     * Cap on attachments: openImagePickerFlow limits the picker to maxDocuments minus the current
     * count, and setDocuments hides the add controls when the count equals it.
     */
    private val maxDocuments = 3
    private var openFileRequestCode: Int = 61726

    companion object {
        /**
         * This performs blocking network and file I/O, so it must run off the main thread.
         * fileType is set before buildImageFilePath, which reads it. fileType becomes everything
         * after the last '.' in the URL.
         */
        fun downloadFile(fragment: ReceiptStatusFragment2, url: String): String {
            // Everything after the last dot is taken; for a URL ending in scan.pdf this gives
            // "pdf". With no dot, lastIndexOf returns -1 and the whole URL becomes the extension.
            val extension = url.substring(url.lastIndexOf(".") + 1)
            fragment.fileType = extension
            // use closes the network stream even when reading or writing throws.
            URL(url).openStream().use { inStream ->
                val file = File(
                    fragment.buildImageFilePath()
                )
                // Copies in 4096-byte chunks until read reports end of stream with -1; a chunk may
                // be shorter than the buffer, so only bytesRead bytes are written.
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(4096)
                    var bytesRead = inStream.read(buffer)
                    while (bytesRead != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        bytesRead = inStream.read(buffer)
                    }
                    outputStream.flush()
                }
                // Returning from inside both use blocks still closes the output file and the
                // network stream before the path is handed back.
                return file.path
            }
        }

        /**
         * Adds the bottom sheet with container id 0, so it is not placed in any layout container;
         * if the fragment has no activity, the safe calls skip the transaction without error.
         */
        private fun openDocumentPicker(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                val bottomSheet = DocumentPickerBottomSheet(this)
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(0, bottomSheet, "document")
                transaction?.commit()
            }
        }

        /**
         * The image value goes under the "imageUrl" extra whether it is a remote address or a
         * local path.
         */
        private fun openReceiptZoom(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                val intent = Intent(getContext(), ReceiptZoomActivity::class.java)
                intent.putExtra("imageUrl", imagePath)
                mContext.startActivity(intent)
            }
        }

        /**
         * Limits the calendar to a window ending today and starting 89 days earlier, 90 days
         * counting both ends. mContext must be a FlexiBenefitUploadReceiptActivity, or the cast
         * throws.
         */
        private fun showDatePicker(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                val calendar = GregorianCalendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.DAY_OF_YEAR, -89)
                val minDate = calendar.time
                val date = Date()
                val d = CalendarDialog()
                d.minDate = minDate.time
                d.maxDate = date.time
                (mContext as FlexiBenefitUploadReceiptActivity).supportFragmentManager.let {
                    d.show(it, "Calendar")
                }
            }
        }

        private fun showBenefitCategoryDialog(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                // Nothing is shown until a BENEFIT_CATEGORY response has arrived, since
                // benefitCategoryModelList is null until then.
                if (benefitCategoryModelList == null) return
                // An empty category list disables both selectors, since no type can be chosen
                // without a category.
                if (benefitCategoryModelList!!.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isClickable = false
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isEnabled = false

                    requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = false
                    requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = false
                } else {
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isClickable = true
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isEnabled = true

                    requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = true
                    requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = true

                    // Names keep the list order, so the index passed to onItemSelected is a valid
                    // position in benefitCategoryModelList.
                    val benefitCategories =
                        benefitCategoryModelList!!.map { it.name }.toTypedArray()

                    val colorDialog = SelectionDialog(
                        activity,
                        ArrayList(Arrays.asList(*benefitCategories)),
                        System.getProperty("line.separator") + "Select Benefit Category" + System.getProperty(
                            "line.separator"
                        ),
                        R.style.DialogAnimations_SmileWindow,
                        System.getProperty("line.separator") + getString(R.string.close)
                    )
                    colorDialog.isCancelable = true
                    colorDialog.isMultiSelect = false
                    // A single-select pick comes back as the shown name and its position, which
                    // onBenefitCategorySelected uses to look up the id.
                    colorDialog.onItemSelected = { name: String, index: Int ->
                        onBenefitCategorySelected(this, name, index)
                    }
                    colorDialog.show()
                }
            }
        }

        /**
         * Stores the picked category's id and requests its benefit types only once a real date has
         * been chosen, since the type request needs the date. Resetting hasPresetBenefitType makes
         * the next type response show "Select" rather than the saved type name.
         */
        private fun onBenefitCategorySelected(
            fragment: ReceiptStatusFragment2,
            name: String,
            index: Int
        ) {
            fragment.run {
                requireView().findViewById<TextView>(R.id.spBenefitCategory).text = name
                benefitCategoryId = benefitCategoryModelList!![index].id

                // The date label still holds the placeholder text from R.string.dd_mm_yyyy until a
                // date is picked or restored.
                if (requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.toString() != getString(
                        R.string.dd_mm_yyyy
                    )
                )
                    loadBenefitTypes(
                        benefitCategoryId,
                        requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.trim().toString()
                    )

                hasPresetBenefitType = false
            }
        }

        /**
         * A tap on the type selector is refused with an alert only when no category text is set
         * and the category hint is still "Select". A saved receipt shows its category name as the
         * hint, so it passes this check.
         */
        private fun showBenefitTypeDialog(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                if (requireView().findViewById<TextView>(R.id.spBenefitCategory).text == "") {
                    if (requireView().findViewById<TextView>(R.id.spBenefitCategory).hint == "Select") {
                        AppController.getInstance().showAlert(
                            requireActivity(),
                            getString(R.string.error),
                            getString(R.string.select_benefit_category),
                            true
                        )
                        return
                    }
                }
                // Without a date no type list can be requested, so the selector is disabled until
                // onMessageEvent sets one.
                if (requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.toString() == getString(
                        R.string.dd_mm_yyyy
                    )
                ) {
                    requireView().findViewById<TextView>(R.id.spBenefitType).hint = "Select"
                    requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = false
                    requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = false

                } else {
                    requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = true
                    requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = true

                    val types = benefitTypeList
                    // A tap while no list is loaded requests one and shows nothing; the user must
                    // tap again once the response has arrived.
                    if (types == null) {
                        loadBenefitTypes(
                            benefitCategoryId,
                            requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.trim().toString()
                        )
                        return
                    }

                    // The list is captured so that the selection index maps into the same list the
                    // dialog was built from. This holds even if a later BENEFIT_TYPE response
                    // replaces benefitTypeList. While no list is loaded, a tap starts a load
                    // instead of showing the dialog.
                    val benefitTypes =
                        types.map { it.benefitToSelect.displayName }.toTypedArray()

                    val colorDialog = SelectionDialog(
                        activity,
                        ArrayList(Arrays.asList(*benefitTypes)),
                        System.getProperty("line.separator") + "Select Benefit Type" + System.getProperty(
                            "line.separator"
                        ),
                        R.style.DialogAnimations_SmileWindow,
                        System.getProperty("line.separator") + getString(R.string.close)
                    )
                    colorDialog.isCancelable = true
                    colorDialog.isMultiSelect = false
                    colorDialog.onItemSelected = { name: String, index: Int ->
                        onBenefitTypeSelected(this, types, name, index)
                    }
                    colorDialog.show()
                }
            }
        }

        /**
         * Reads from the list captured when the dialog was built, so the index refers to the
         * entries the user actually saw. The plan name is shown and the plan amount is kept for
         * selectedPlanAmount.
         */
        private fun onBenefitTypeSelected(
            fragment: ReceiptStatusFragment2,
            benefitTypeList: List<BenefitTypeModel.BenefitResult>,
            name: String,
            index: Int
        ) {
            fragment.run {
                requireView().findViewById<TextView>(R.id.spBenefitType).text = name
                benefitTypeId = benefitTypeList[index].id
                val benefitToSelectId = benefitTypeList[index].benefitToSelect.id
                requireView().findViewById<TextView>(R.id.tvSelectedBenefitPlan).text =
                    benefitTypeList[index].planName
                planAmount = benefitTypeList[index].planAmount
            }
        }

        /**
         * Later assignments override earlier ones. The final config is single-select, with the
         * camera shown and Done always visible. isCameraOnly is false, so ImagePickerActivity is
         * started. Results return under receiptImageRequestCode, and onActivityResult uses the
         * picked image as the receipt image.
         */
        private fun openImagePicker(fragment: ReceiptStatusFragment2, view: View) {
            fragment.run {
                val context = getContext()
                val res = context!!.resources
                val config = ImagePickerConfig()
                config.isCameraOnly = false
                config.isMultipleMode = true
                config.isFolderMode = true
                config.isShowCamera = true
                config.maxSize = Int.MAX_VALUE
                config.doneTitle = res.getString(ImagePickerR.string.imagepicker_action_done)
                config.folderTitle = res.getString(ImagePickerR.string.imagepicker_title_folder)
                config.imageTitle = res.getString(ImagePickerR.string.imagepicker_title_image)
                config.limitMessage = res.getString(ImagePickerR.string.imagepicker_msg_limit_images)
                config.savePath = SavePath.DEFAULT
                config.isAlwaysShowDoneButton = false
                config.selectedImages = ArrayList()
                config.toolbarColor = "#ffffff"
                config.statusBarColor = "#000000"
                config.toolbarTextColor = "#000000"
                config.toolbarIconColor = "#000000"
                config.progressBarColor = "#4CAF50"
                config.backgroundColor = "#ffffff"
                config.isShowCamera = true
                config.isMultipleMode = false
                config.doneTitle = "Done"
                config.isAlwaysShowDoneButton = true
                val intent: Intent
                if (config.isCameraOnly == false) {
                    intent = Intent(activity, ImagePickerActivity::class.java)
                    intent.putExtra("ImagePickerConfig", config)
                } else {
                    intent = Intent(activity, CameraActivty::class.java)
                    intent.putExtra("ImagePickerConfig", config)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                if (config.isCameraOnly == false) {
                    startActivityForResult(intent, receiptImageRequestCode)
                } else {
                    activity!!.overridePendingTransition(0, 0)
                    startActivityForResult(intent, receiptImageRequestCode)
                }
            }
        }

    }

    /**
     * Builds a unique target path inside a subfolder of the app-specific external files directory,
     * creating the folders on first use. With fileType "pdf" and a clock reading of 123, the
     * result ends in FILE_123.pdf.
     */
    private fun buildImageFilePath(): String {
        val directory = File(
            requireContext().getExternalFilesDir("/Android/data/${mContext.applicationContext.packageName}/Files").toString()
        )

        if (!directory.exists()) {
            directory.mkdirs()
        }

        val fileName = "FILE_${System.currentTimeMillis()}.${fileType}"

        val filePath = directory.absolutePath + "/" + fileName

        return filePath
    }

    /**
     * Keeps the attached context for code that runs before or outside the view.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fb_receipt_status_fragment, container, false)
    }

    /**
     * POSTING delivers on the poster's thread, and this handler touches views, so the Date must be
     * posted from the main thread. A null Date throws at the !!.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date?) {
        // The label is set in yyyy-MM-dd form, and that same text is sent as the date of the
        // benefit-type request.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val dateStr: String = format.format(date!!)
        requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text = dateStr

        // Retries the category request if none has succeeded yet, for example after an earlier
        // failure that onFailure ignored.
        if (!categoriesLoaded) {
            loadBenefitCategories()
        }

        if (benefitCategoryId != -1) {
            loadBenefitTypes(
                benefitCategoryId,
                requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.trim().toString()
            )
        }
    }

    /**
     * Both the first and second grant results must be granted; otherwise the user only sees a
     * toast and nothing is retried.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionUtil.requestCode && grantResults.size > 0) {
            val readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (!readAccepted || !writeAccepted) {
                Toast.makeText(getContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The guard keeps registration to one, even if onResume runs again without an onStop in
        // between. Events posted between onPause and the next onResume are not received.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Pairs with the registration in onResume, so the fragment receives events only while resumed.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A null request type is ignored; otherwise the response body is cast to the model that
     * matches the request that was sent.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType?) {
        requestType ?: return
        when (requestType) {
            ApiRequest.RequestType.BENEFIT_CATEGORY -> {
                // Replacing the list also changes what the next category dialog offers and what
                // its indexes point to.
                benefitCategoryModelList = response.body() as List<BenefitCategoryModel>
                categoriesLoaded = true
                // An empty result disables the category selector, and showBenefitCategoryDialog
                // also returns without a dialog while the list stays empty.
                if (benefitCategoryModelList!!.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).hint = "Select"
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isClickable = false
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isEnabled = false

                } else {
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isClickable = true
                    requireView().findViewById<TextView>(R.id.spBenefitCategory).isEnabled = true

                }
            }
            ApiRequest.RequestType.BENEFIT_TYPE -> {
                benefitTypeList =
                    (response.body() as BenefitTypeModel).results
                // An empty type list disables the type selector and resets its hint.
                if (benefitTypeList!!.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.spBenefitType).hint = "Select"
                    requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = false
                    requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = false
                } else {
                    // For a saved receipt the saved type name stays as the hint and the selector
                    // is enabled. After a fresh category pick only the hint changes, and the
                    // enabled state is left as it was.
                    if (hasPresetBenefitType!!) {
                        requireView().findViewById<TextView>(R.id.spBenefitType).hint =
                            arguments?.getString("benefit_type_name")
                        requireView().findViewById<TextView>(R.id.spBenefitType).isClickable = true
                        requireView().findViewById<TextView>(R.id.spBenefitType).isEnabled = true
                    } else requireView().findViewById<TextView>(R.id.spBenefitType).hint = "Select"
                }
            }
            else -> {}
        }
    }

    /**
     * Switches the add label between "add more" and "add documents" and shows or hides the
     * attachment list to match.
     */
    private fun showDocumentList(show: Boolean) {
        if (show) {
            requireView().findViewById<AppCompatTextView>(R.id.tvAddDocumentUMW).text =
                getString(R.string.add_more)
            requireView().findViewById<RecyclerView>(R.id.rvAddedDocumentsUMW).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvAddDocumentUMW).text =
                getString(R.string.add_documents)
            requireView().findViewById<RecyclerView>(R.id.rvAddedDocumentsUMW).visibility =
                View.GONE
        }
    }

    /**
     * When the field has no text, the safe call yields null and toString turns it into the string
     * "null"; the other text getters below behave the same way.
     */
    override val receiptNumber get() = requireView().findViewById<AppCompatEditText>(R.id.etReceiptNumber).text?.trim().toString()

    override val imageUrl get() = imagePath
    override val receiptImagePath get() = this.imagePath
    override val receiptId get() = this.receiptPk
    override val amount get() = requireView().findViewById<AppCompatEditText>(R.id.etAmount).text?.trim().toString()
    override val comments get() = ""
    override val selectedExistingDocumentIds get() = this.selectedDocumentIds
    override val selectedBenefitCategoryId get() = this@ReceiptStatusFragment2.benefitCategoryId
    override val selectedBenefitTypeId get() = this@ReceiptStatusFragment2.benefitTypeId
    override val receiptDate get() = requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text?.trim().toString()
    override val description get() = requireView().findViewById<AppCompatEditText>(R.id.acetDescription).text?.trim().toString()
    override val remarks get() = requireView().findViewById<AppCompatEditText>(R.id.acetRemarks).text?.trim().toString()
    override val selectedPlanAmount get() = this.planAmount
    /**
     * For a saved receipt only attachments not found in existingDocuments are returned, compared
     * by ReceiptItem equality. For example, existing [A, B] and documents [A, B, C] give [C]. For
     * a new receipt the whole documents list is returned.
     */
    override val documentsToUpload: ArrayList<ReceiptItem>
        get() {
            if (this.receiptPk != -1) { //if it's an already created record
                newDocuments.clear()
                for (item in documents) {
                    isNewDocument = existingDocuments.contains(item)
                    if (!isNewDocument) //find only new items
                        newDocuments.add(item)
                }
                return this.newDocuments
            } else return this.documents
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks a preferences file by matching the app's package name; the same choice is repeated
        // below when the theme color is read.
        val prefs =
            if (StringUtils.matchesPackage(
                    mContext,
                    "com.root.unilever.ae"
                )
            ) mContext.getSharedPreferences(
                "2131886204",
                Context.MODE_PRIVATE
            ) else mContext.getSharedPreferences("token", 0)
        prefs.edit()

        if (arguments != null) {
            // Requires arguments for edit mode; with no arguments receiptPk stays -1 and the
            // new-receipt branch runs.
            receiptPk = arguments!!.getInt("pk")
        }

        // Has to run before any permission result arrives, since onRequestPermissionsResult reads
        // permissionUtil.requestCode.
        initPermissionUtil()

        //set default values
        if (receiptPk != -1) {
            hasPresetBenefitType = true
            requireView().findViewById<TextView>(R.id.spBenefitCategory).hint =
                arguments!!.getString("benefit_category")
            requireView().findViewById<TextView>(R.id.spBenefitType).hint =
                arguments!!.getString("benefit_type_name")
            benefitTypeId = arguments!!.getInt("benefit_type")
            benefitCategoryId =
                arguments!!.getInt("benefit_category_id")
            requireView().findViewById<AppCompatEditText>(R.id.etReceiptNumber)
                .setText(arguments!!.getString("receipt_number"))
            requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text =
                arguments!!.getString("receipt_date")
            requireView().findViewById<AppCompatEditText>(R.id.acetDescription)
                .setText(arguments!!.getString("benefit_description"))
            requireView().findViewById<AppCompatEditText>(R.id.etAmount)
                .setText(arguments!!.getDouble("amount").toString())
            requireView().findViewById<TextView>(R.id.tvSelectedBenefitPlan).text =
                arguments!!.getString("benefit_type_plan_name")
            planAmount = arguments!!.getDouble("benefit_type_plan_amount")
            if (arguments!!.getString("remarks") != null) {
                requireView().findViewById<AppCompatEditText>(R.id.acetRemarks).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatEditText>(R.id.acetRemarks)
                    .setText(arguments!!.getString("remarks"))
            } else requireView().findViewById<AppCompatEditText>(R.id.acetRemarks).visibility =
                View.GONE
            if (arguments!!.getString("approver_remarks") != null) {
                requireView().findViewById<AppCompatEditText>(R.id.acetComments).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatEditText>(R.id.acetComments)
                    .setText(arguments!!.getString("approver_remarks"))
            } else requireView().findViewById<AppCompatEditText>(R.id.acetComments).visibility =
                View.GONE

            //getting saved receipt details
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                val image = arguments?.getString("invoice_image")
                if (image != null) {
                    imagePath = image
                    Glide.with(mContext).load(image)
                        .into(requireView().findViewById<ImageView>(R.id.ivReceiptPic))
                }
            }

            val sharedPreferences =
                if (StringUtils.matchesPackage(
                        mContext,
                        "com.root.unilever.ae"
                    )
                )
                    mContext.getSharedPreferences("2131886204", Context.MODE_PRIVATE)
                else
                    mContext.getSharedPreferences("token", 0)

            sharedPreferences.edit()
            val dynamic = sharedPreferences.getString("dynamic_color", "")

            // The edit-image frame gets a white fill and a one-pixel stroke in the stored
            // "dynamic_color".
            val receiptImageBorder = GradientDrawable()
            receiptImageBorder.cornerRadius = 50f
            receiptImageBorder.setColor(Color.parseColor("#ffffff"))
            receiptImageBorder.setStroke(1, Color.parseColor(dynamic))
            requireView().findViewById<LinearLayout>(R.id.llEditReceiptPicUMW).background =
                receiptImageBorder
            requireView().findViewById<AppCompatTextView>(R.id.tvEditImageUMW)
                .setTextColor(Color.parseColor(dynamic))
            requireView().findViewById<LinearLayout>(R.id.llEditReceiptPicUMW).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivImgEditUMW)
                .setColorFilter(StringUtils.getThemeColor(mContext), PorterDuff.Mode.SRC_IN)

            //existing document list
            val existing = arguments!!.getParcelableArrayList<ReceiptItem>("document_list")
            val documentRef = ObjectRef<ReceiptItem>()
            //loading existing documents
            scope.launch {
                existing?.forEach { document ->
                    documentRef.element = document
                    existingDocuments.add(document)
                    documents.add(document)
                }
                // Needed because the items are added after the adapter was bound to documents
                // further down in onViewCreated.
                documentAdapter?.notifyDataSetChanged()
            }
            // Reads the arguments list directly, because documents is still empty here until the
            // queued launch runs.
            if (existing != null && existing.size > 0) {
                showDocumentList(true)
            }
        } else {
            // A new receipt cannot swap its image from this screen, and a "data" argument holding
            // an Image is required, or the cast throws.
            requireView().findViewById<LinearLayout>(R.id.llEditReceiptPicUMW).visibility = View.GONE
            mImage = arguments?.get("data") as Image
            imagePath = mImage.path

            Glide.with(mContext).load(mImage.path).into(requireView().findViewById<ImageView>(R.id.ivReceiptPic))

            //set spinners initial hint
            requireView().findViewById<TextView>(R.id.spBenefitCategory).hint =
                mContext.getString(R.string.select)
            requireView().findViewById<TextView>(R.id.spBenefitType).hint =
                mContext.getString(R.string.select)
        }

        requireView().findViewById<ImageView>(R.id.ivReceiptPic).setOnClickListener { v ->
        openReceiptZoom(this@ReceiptStatusFragment2, v)
        }

        // The adapter is given the documents list as it is at this point, and every later path
        // adds to it and calls notifyDataSetChanged.
        documentAdapter = DocumentAdapter(documents, mContext)
        val rvAttachments = requireView().findViewById<RecyclerView>(R.id.rvAddedDocumentsUMW)
        rvAttachments.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rvAttachments.adapter = documentAdapter
        documentAdapter?.setListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).setOnClickListener { v ->
            showDatePicker(this@ReceiptStatusFragment2, v)
        }

        requireView().findViewById<TextView>(R.id.spBenefitCategory).setOnClickListener { v ->
            showBenefitCategoryDialog(this@ReceiptStatusFragment2, v)
        }

        requireView().findViewById<TextView>(R.id.spBenefitType).setOnClickListener { v ->
            showBenefitTypeDialog(this@ReceiptStatusFragment2, v)
        }

        requireView().findViewById<ImageView>(R.id.ivAttachmentDocUMW)
            .setImageResource(R.drawable.ic_attach)
        requireView().findViewById<ImageView>(R.id.ivAttachmentDocUMW)
            .setColorFilter(StringUtils.getThemeColor(mContext), PorterDuff.Mode.SRC_IN)
        requireView().findViewById<AppCompatTextView>(R.id.tvAddDocumentUMW)
            .setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).getThemeColor()))

        requireView().findViewById<LinearLayout>(R.id.llAddDocumentUMW).setOnClickListener { v ->
            openDocumentPicker(this@ReceiptStatusFragment2, v)
        }


        // Only reachable for a saved receipt, since the new-receipt branch hides this layout.
        requireView().findViewById<LinearLayout>(R.id.llEditReceiptPicUMW).setOnClickListener { v ->
        openImagePicker(this@ReceiptStatusFragment2, v)
        }

        // Runs for both modes; the response sets categoriesLoaded and enables or disables the
        // category selector.
        loadBenefitCategories()

        //set default values
        if (receiptPk != -1) {
            benefitCategoryId = arguments!!.getInt("benefit_category_id")
            benefitTypeId = arguments!!.getInt("benefit_type")
            requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text =
                arguments!!.getString("receipt_date")
            loadBenefitTypes(
                benefitCategoryId,
                requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text.toString()
            )
        }

    }

    /**
     * Asynchronous; the result reaches onSuccess or onFailure tagged BENEFIT_CATEGORY.
     */
    private fun loadBenefitCategories() {
        val call = RestService.getInstance(activity).getBenefitCategory(
            AppController.getInstance().getHeaders(),
            MyCallback(activity, this, false, null, ApiRequest.RequestType.BENEFIT_CATEGORY)
        )
    }

    /**
     * Clearing the list first means a type tap during the request starts another load instead of
     * showing a stale list; the result reaches onSuccess tagged BENEFIT_TYPE.
     */
    private fun loadBenefitTypes(benefitCategory: Int, date: String) {
        benefitTypeList = null
        val call = RestService.getInstance(activity).getBenefitType(
            AppController.getInstance().getHeaders(),
            benefitCategory,
            date,
            MyCallback(activity, this, true, null, ApiRequest.RequestType.BENEFIT_TYPE)
        )
    }

    /**
     * Failures change no state: the category list stays null, so its dialog stays silent, and the
     * type list stays null, so the next type tap requests it again.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiRequest.RequestType?) {
    }

    private fun initPermissionUtil() {
        val activity = requireActivity()
        permissionUtil = PermissionUtil(activity)
    }

    /**
     * After the overrides the picker allows several images, hides the camera, and accepts only as
     * many as slots remain; with one document already added, maxSize is 3 - 1 = 2. Results come
     * back under request code 100 and are appended to documents.
     */
    override fun openImagePickerFlow() {
        val context = getContext()
        val res = context!!.resources
        val config = ImagePickerConfig()
        config.isCameraOnly = false
        config.isMultipleMode = true
        config.isFolderMode = true
        config.isShowCamera = true
        config.maxSize = Int.MAX_VALUE
        config.doneTitle = res.getString(ImagePickerR.string.imagepicker_action_done)
        config.folderTitle = res.getString(ImagePickerR.string.imagepicker_title_folder)
        config.imageTitle = res.getString(ImagePickerR.string.imagepicker_title_image)
        config.limitMessage = res.getString(ImagePickerR.string.imagepicker_msg_limit_images)
        config.savePath = SavePath.DEFAULT
        config.isAlwaysShowDoneButton = false
        config.selectedImages = ArrayList()
        config.toolbarColor = "#ffffff"
        config.statusBarColor = "#000000"
        config.toolbarTextColor = "#000000"
        config.toolbarIconColor = "#000000"
        config.progressBarColor = "#4CAF50"
        config.backgroundColor = "#ffffff"
        config.isShowCamera = false
        config.isMultipleMode = true
        config.maxSize = maxDocuments - documents.size
        config.doneTitle = "Done"
        config.isAlwaysShowDoneButton = true
        val intent: Intent
        if (config.isCameraOnly == false) {
            intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", config)
        } else {
            intent = Intent(activity, CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", config)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (config.isCameraOnly == false) {
            startActivityForResult(intent, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Opens the system document chooser limited by EXTRA_MIME_TYPES to the listed document types.
     * The result returns under openFileRequestCode and is copied locally through copyFileResult.
     */
    override fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        intent.type = "file/*"
        val mimeTypes = arrayOf(
            "application/vnd.google-apps.document",
            "application/pdf",
            "application/vnd.google-apps.form",
            "application/vnd.google-apps.presentation",
            "application/vnd.google-apps.spreadsheet",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",// .docx
            "application/vnd.ms-excel",// .xls & .xlt
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",// .xlsx & .xltx
            "application/x-excel" //xls
        )

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        startActivityForResult(Intent.createChooser(intent, "Open File"), openFileRequestCode)
        intent.resolveActivity(getContext()!!.packageManager)
    }

    /**
     * Written by ReceiptFileCopyCallback with the local path of the copied file.
     */
    var filePath: String = ""

    /**
     * Replaces the list with the adapter's version and updates the controls: an empty list hides
     * the attachment list, a full list of maxDocuments hides the add controls, and any other count
     * shows them.
     */
    override fun setDocuments(documents: ArrayList<ReceiptItem>) {
        this.documents = documents
        if (documents.size == 0) {
            showDocumentList(false)
        } else if (documents.size == maxDocuments) {
            requireView().findViewById<TextView>(R.id.tvAddDocumentsUMW).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentUMW).visibility =
                View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvAddDocumentsUMW).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentUMW).visibility =
                View.VISIBLE
        }
    }

    /**
     * Only saved documents are recorded; picking the same one twice adds its id twice.
     */
    override fun onDocumentSelected(document: ReceiptItem) {
        if (existingDocuments.contains(document)) selectedDocumentIds.add(document.id)
    }

    /**
     * Finishes a file-chooser pick after ImageCompressTask has copied the file; it shares the
     * request's BooleanRef and ObjectRef and writes into the owner's documents.
     */
    private class ReceiptFileCopyCallback(
        private val isNewDocumentRef: BooleanRef,
        private val owner: ReceiptStatusFragment2,
        private val uri: Uri, private val intent: Intent?,
        private val documentRef: ObjectRef<ReceiptItem>
    ) : ImageCompressTask.CompressCallback {

        /**
         * Marks the item as new, stores the copied path on the owner, and keeps read access to the
         * chosen uri across restarts. result must be non-null.
         */
        override fun onFileCopied(result: String?) {
            isNewDocumentRef.element = true
            println("result is" + result)
            owner.filePath = result!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                owner.getContext()!!.contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            // A single pick becomes an item pointing at the local copy, while each clipData entry
            // keeps its original content uri.
            val uri = intent?.data
            if (uri != null && uri.path != null) {
                val file = File(owner.filePath)
                val uri = Uri.fromFile(file)
                val item = ReceiptItem(
                    uri,
                    isNewDocumentRef.element,
                    -1
                )
                documentRef.element = item
                owner.documents.add(item)
            } else if (intent?.clipData != null) {
                for (i in 0 until intent.clipData!!.itemCount) {
                    val uri = intent.clipData!!.getItemAt(i).uri
                    val item = ReceiptItem(
                        uri,
                        isNewDocumentRef.element,
                        -1
                    )
                    documentRef.element = item
                    owner.documents.add(item)
                }
            }
            // The copy finishes after onActivityResult has already refreshed the list, so the list
            // is shown, scrolled to the newest item and refreshed again here.
            if (owner.documents.size >= 1) {
                owner.showDocumentList(true)
                val rv = owner.requireView()
                    .findViewById<RecyclerView>(R.id.rvAddedDocumentsUMW)
                rv.scrollToPosition(owner.documents.size - 1)
                owner.documentAdapter?.notifyDataSetChanged()
            }

        }
    }

    /**
     * A cancelled result changes nothing; any other result code is handled by request code, and
     * only the file-chooser branch also requires RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(
            requestCode,
            resultCode,
            intent
        )
        if (resultCode == Activity.RESULT_CANCELED) return

        val isNewDocument = BooleanRef()
        val documentRef = ObjectRef<ReceiptItem>()
        // Only document-picker results (code 2) are flagged as new; gallery images from code 100
        // are stored with the flag false.
        isNewDocument.element = requestCode == documentRequestCode
        // Each returned gallery image becomes an attachment pointing at its local file.
        if (requestCode == 100) {
            //gallery image selected
            val images =
                intent?.getParcelableArrayListExtra<Image>("ImagePickerImages")
            if (images != null) {
                for (image in images) {
                    val file = File(image.path)
                    val uri = Uri.fromFile(file)
                    val item = ReceiptItem(
                        uri,
                        isNewDocument.element,
                        -1
                    )
                    documentRef.element = item
                    documents.add(item)
                }
            }
        } else if (requestCode == receiptImageRequestCode) {
            // Only the first picked image is used, and it replaces the receipt image and
            // imagePath.
            val image =
                intent?.getParcelableArrayListExtra<Image>("ImagePickerImages")?.firstOrNull()
            if (image != null) {
                imagePath = image.path
                Glide.with(mContext).load(image.path)
                    .into(requireView().findViewById<ImageView>(R.id.ivReceiptPic))
            }
        } else if (requestCode == documentRequestCode) {
            // A single document whose file path cannot be resolved is dropped, and the method
            // returns before the list refresh.
            if (intent?.data != null && isNewDocument.element) {
                if (CharUtils.getFilePath(getContext(), intent.data!!) == null) {
                    return
                }
            }
            //selected from internal storage
            if (intent?.data != null && intent.data!!.path != null) {
                val item = ReceiptItem(
                    intent.data!!,
                    isNewDocument.element,
                    -1
                )
                documentRef.element = item
                documents.add(item)
            } else if (intent?.clipData != null) {
                for (i in 0 until intent.clipData!!.itemCount) {
                    val uri = intent.clipData!!.getItemAt(i).uri
                    val item = ReceiptItem(
                        uri,
                        isNewDocument.element,
                        -1
                    )
                    documentRef.element = item
                    documents.add(item)
                }
            }
        } else if (requestCode == openFileRequestCode && resultCode == Activity.RESULT_OK) {
            // The uri is not added here, because the copy finishes later in
            // ReceiptFileCopyCallback.
            val uri: Uri? = intent?.data
            if (uri == null) {
                return
            } else
                copyFileResult(uri, intent, documentRef, isNewDocument)

        }
        // Runs after every branch that did not return early: it shows the list, scrolls to the
        // last item and refreshes the adapter.
        if (documents.size != 0) {
            showDocumentList(true)
            val rv = requireView().findViewById<RecyclerView>(R.id.rvAddedDocumentsUMW)
            rv.scrollToPosition(documents.size - 1)
            documentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Starts ImageCompressTask on the chosen uri. Its callback receives the same refs created in
     * onActivityResult and adds the attachment once onFileCopied reports the copied path.
     */
    private fun copyFileResult(
        uri: Uri,
        intent: Intent?,
        documentRef: ObjectRef<ReceiptItem>,
        isNewDocument: BooleanRef
    ) {
        lateinit var callback : ReceiptFileCopyCallback
        callback =
            ReceiptFileCopyCallback(
                isNewDocument,
                this,
                uri,
                intent,
                documentRef
            )
        val copy = ImageCompressTask(mContext, callback)
        copy.execute(uri)
    }
}
