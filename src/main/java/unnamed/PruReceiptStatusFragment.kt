/*
 * Runs a receipt form that both creates a new receipt and edits an existing one, chosen by the
 * "pk" argument: "-1" means a new receipt built from a passed image, and any other value pre-fills
 * every field from the arguments. Picker views open SpinnerDialogs over lists that arrive
 * asynchronously through RestService, and onSuccess stores each list by ApiRequestType. Pickers
 * return silently until their list has loaded. Attachments and the replacement receipt picture
 * come back through onActivityResult, with useImagePicker telling the two apart. The overridden
 * getters then expose the form's state as strings, ids and document lists to whoever submits it.
 */
package unnamed

import activity.luxottica.ReceiptZoomActivity
import activity.pru_rewards.PruRewardsUploadReceiptActivity
import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import crimson.fullerton.rewardz.R
import crimson.fullerton.rewardz.R.id.edtReceiptNumber
import crimson.fullerton.rewardz.R.id.etAmount
import crimson.fullerton.rewardz.R.id.etAvailableCredit
import crimson.fullerton.rewardz.R.id.etMaximumAnnualCredit
import crimson.fullerton.rewardz.R.id.ivImgEdit
import crimson.fullerton.rewardz.R.id.ivReceiptPic
import crimson.fullerton.rewardz.R.id.llAddDocument
import crimson.fullerton.rewardz.R.id.llAvailableCredit
import crimson.fullerton.rewardz.R.id.llDependent
import crimson.fullerton.rewardz.R.id.llEditReceiptPic
import crimson.fullerton.rewardz.R.id.llRemarks
import crimson.fullerton.rewardz.R.id.ltMaximumAnnualCredit
import crimson.fullerton.rewardz.R.id.rvAddedDocuments
import crimson.fullerton.rewardz.R.id.spBenefitCategory
import crimson.fullerton.rewardz.R.id.spBenefitFor
import crimson.fullerton.rewardz.R.id.spBenefitType
import crimson.fullerton.rewardz.R.id.spDependent
import crimson.fullerton.rewardz.R.id.tilAvailableCredit
import crimson.fullerton.rewardz.R.id.tvAddDocument
import crimson.fullerton.rewardz.R.id.tvAddDocuments
import crimson.fullerton.rewardz.R.id.tvDateOfReceipt
import crimson.fullerton.rewardz.R.id.tvDependent
import crimson.fullerton.rewardz.R.id.tvDescription
import crimson.fullerton.rewardz.R.id.tvEditImage
import crimson.fullerton.rewardz.R.id.tvRemarks
import `in`.galaxyofandroid.spinerdialog.SpinnerDialog
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BenefitDependentModel
import unnamed.PruAvailableCreditModel as PruAvailableCreditForModel
import unnamed.BenefitCategoryPage as PruBenefitCategoryModel
import unnamed.PaginatedBenefitTypes as PruBenefitTypeModel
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
import unnamed.ReceiptItem as DocumentItem
import unnamed.CalendarDialog as DatePickerFragment
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.model.SavePath

class PruReceiptStatusFragment : ReceiptFormProvider(), RestCallback<Any>, ReceiptActionListener,
    DocumentAdapter.DocumentListener {
    /**
     * Declared for callers to hold a progress indicator; nothing in this fragment assigns or reads
     * it.
     */
    var progressHUD: ProgressHUD? = null

    /**
     * Set in onAttach, so any method that uses it must run after the fragment is attached.
     * showReceiptDatePicker also casts it to PruRewardsUploadReceiptActivity, so the host must be
     * that activity.
     */
    lateinit var mContext: Context

    /**
     * Only assigned in create mode, from the "data" argument; reading it in edit mode would throw
     * because it stays uninitialised.
     */
    private lateinit var mImage: Image
    /**
     * Loaded from R.array.benefit_for_array each time the benefit-for picker opens.
     * onBenefitForSelected reads index 1 from it as the dependent label.
     */
    private lateinit var benefitForList: Array<String>
    /**
     * Plan amount of the chosen benefit type; when it is 0.0 and the type is not
     * points-deductable, the annual-credit row is hidden.
     */
    private var benefitPlanAmount: Double = 0.0
    /**
     * First set from the chosen category's benefitCredit, then replaced by msaCredit when the
     * AVAILABLE_CREDIT_FOR response arrives. A 0.0 category credit skips that request and hides
     * the credit panel.
     */
    private var availableCredit: Double = 0.0
    /**
     * Copied from the chosen benefit type; when true, the annual-credit field shows the
     * ThemeHelper annual credit instead of the plan's available amount.
     */
    private var pointsDeductable: Boolean = false
    /**
     * Extension taken from the download URL; downloadFile must set it before getNewFilePath builds
     * the file name from it.
     */
    private lateinit var fileType: String
    /**
     * Built in onViewCreated over the documents list and told to redraw after every change to that
     * list.
     */
    var documentAdapter: DocumentAdapter? = null
    /**
     * Name of the chosen category, appended to the available-credit hint when the credit response
     * arrives.
     */
    private var categoryName = ""
    /**
     * Request code shared by the runtime permission request and the all-files-access settings
     * screen on API 30+. onActivityResult checks for it to resume the pending action.
     */
    private val MANAGE_STORAGE_REQUEST_CODE = 12124
    /**
     * Request code for the pre-API-30 WRITE_EXTERNAL_STORAGE request, the only code
     * onRequestPermissionsResult handles.
     */
    private val STORAGE_PERMISSION_REQUEST_CODE = 12123
    /**
     * Server ids of already-uploaded attachments collected by onDocumentSelected; handed out
     * unchanged by getSelectedDocumentIds.
     */
    private var selectedDocumentIds: ArrayList<Int> = arrayListOf()
    /**
     * Attachments that came with the receipt in edit mode. getDocumentsToUpload leaves these out,
     * and onDocumentSelected only records ids for items found here.
     */
    var existingDocuments: ArrayList<DocumentItem> = arrayListOf()
    /**
     * Scratch list rebuilt on each getDocumentsToUpload call in edit mode; the caller gets this
     * same instance each time.
     */
    private var newDocuments: ArrayList<DocumentItem> = arrayListOf()
    /**
     * Copies the resource at url into a new file under the app's external files directory and
     * returns that file's path. It blocks on network I/O, so it is only called from the IO
     * coroutine in onViewCreated. Any network or file exception propagates to that caller. The
     * extension comes from the text after the last '.', so ".../receipt.jpg" writes
     * FILE_<millis>.jpg.
     */
    fun downloadFile(url: String): String {
        fileType = url.substring(url.lastIndexOf(".") + 1)
        URL(url).openStream().use { inputStream ->
            val file = File(getNewFilePath())
            FileOutputStream(file).use { fos ->
                val buffer = ByteArray(4096)
                // Copies in 4096-byte chunks; read returns -1 at end of stream, which ends the
                // loop. Only the bytes actually read are written.
                var bytesRead = inputStream.read(buffer)
                while (bytesRead != -1) {
                    fos.write(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                fos.flush()
                return file.path
            }
        }
    }

    // true while the receipt picture is being replaced, null while documents are picked
    private var useImagePicker: Boolean? = null
    /**
     * Set only by a BENEFIT_TYPE response; until then showBenefitTypePicker returns without doing
     * anything.
     */
    private lateinit var benefitTypeList: ArrayList<PruBenefitTypeModel.Result>
    /**
     * Only categories whose benefitReceiptUploadPermitted is true are kept, by the
     * BENEFIT_CATEGORY response.
     */
    private lateinit var benefitCategoryModelList: MutableList<PruBenefitCategoryModel.BenefitCategory>
    /**
     * Set by the BENEFIT_DEPENDENT response; onDependentSelected indexes it with the dialog
     * position.
     */
    private lateinit var benefitDependentList: MutableList<BenefitDependentModel.Result>
    /**
     * "-1" marks no selection in create mode; in edit mode it comes from the "benefit_category_id"
     * argument and is parsed with toInt to fetch benefit types.
     */
    private var categoryId: String = "-1"
    /**
     * Reset to an empty string whenever a new category is picked, so a type from the previous
     * category is not kept.
     */
    private var benefitTypeId: String = "-1"
    /**
     * "-1" when no dependent applies; edit mode also maps a missing argument, which toString turns
     * into "null", back to "-1".
     */
    private var dependentId: String = "-1"
    /**
     * One-based position of the benefit-for choice as a string, for example "2" for the second
     * entry; "-1" until chosen.
     */
    private var benefitForPosition: String = "-1"
    /**
     * Opens a cancellable picker over the benefit-for string array. The title is padded with line
     * separators above and below. The chosen text and its index go to onBenefitForSelected.
     */
    fun showBenefitForPicker(view: View) {
        benefitForList = resources.getStringArray(R.array.benefit_for_array)

        val listItems = ArrayList(listOf(*benefitForList))
        val title =
            System.getProperty("line.separator") + getString(R.string.select) + System.getProperty(
                "line.separator"
            )
        val closeTitle = System.getProperty("line.separator") + getString(R.string.close)

        val selectionDialog = SpinnerDialog(
            activity,
            listItems,
            title,
            R.style.DialogAnimations_SmileWindow,
            closeTitle
        )
        selectionDialog.setCancellable(true)
        selectionDialog.setShowKeyboard(false)
        selectionDialog.bindOnSpinerListener { s, i ->
            onBenefitForSelected(s, i)
        }
        selectionDialog.showSpinerDialog()
    }

    /**
     * Returns early while categories have not loaded. An empty filtered list disables both the
     * category and the type views, because no type can be fetched without a category. Otherwise
     * both views are re-enabled and a dialog lists the category names, whose positions match
     * benefitCategoryModelList indices.
     */
    private fun showBenefitCategoryPicker(view: View) {
        if (!::benefitCategoryModelList.isInitialized) return
        if (benefitCategoryModelList.isEmpty()) {
            requireView().findViewById<TextView>(spBenefitCategory).apply {
                isClickable = false
                isEnabled = false
            }
            requireView().findViewById<TextView>(spBenefitType).apply {
                isClickable = false
                isEnabled = false
            }
        } else {
            requireView().findViewById<TextView>(spBenefitCategory).apply {
                isClickable = true
                isEnabled = true
            }
            requireView().findViewById<TextView>(spBenefitType).apply {
                isClickable = true
                isEnabled = true
            }
            // Names are listed in list order, so the dialog index i maps straight back to
            // benefitCategoryModelList[i] in onBenefitCategorySelected.
            val listItems = ArrayList(benefitCategoryModelList.map { it.name }.toTypedArray().toList())
            val selectionDialog =
                SpinnerDialog(
                    activity,
                    listItems, System.getProperty(
                        "line.separator"
                    ) + "Select Benefit Type" + System.getProperty("line.separator"),
                    R.style.DialogAnimations_SmileWindow,
                    System.getProperty("line.separator") + getString(R.string.close)
                )
            selectionDialog.setCancellable(true)
            selectionDialog.setShowKeyboard(false)
            selectionDialog.bindOnSpinerListener { s, i -> onBenefitCategorySelected(s, i) }
            selectionDialog.showSpinerDialog()
        }
    }

    /**
     * Opens the benefit-type picker for the current category. It shows an error alert and stops
     * only when the category view has no text and its hint is still the literal "Select". In edit
     * mode the hint holds the saved category name, so the picker opens.
     */
    fun showBenefitTypePicker(view: View) {
        val selectedCategory = requireView().findViewById<TextView>(spBenefitCategory).text
        if (selectedCategory == "") {
            val categoryHint = requireView().findViewById<TextView>(spBenefitCategory).hint
            if (categoryHint == "Select") {
                AppController.getInstance().showAlert(
                    requireActivity(),
                    getString(R.string.error),
                    getString(R.string.select_benefit_category), true
                )
                return
            }
        }
        // Types arrive only after fetchBenefitTypes completes, so a tap before that does nothing.
        if (!::benefitTypeList.isInitialized) return
        if (benefitTypeList.size == 0) {
            requireView().findViewById<TextView>(spBenefitType).hint = "Select"
            requireView().findViewById<TextView>(spBenefitType).apply {
                isClickable = false
                isEnabled = false
            }
        } else {
            requireView().findViewById<TextView>(spBenefitType).apply {
                isClickable = true
                isEnabled = true
            }
            // The local reference is captured by the listener, so the index the user picks
            // resolves against the list that was shown, even if a later BENEFIT_TYPE response
            // reassigns benefitTypeList.
            val typeList = benefitTypeList
            val listItems = ArrayList(typeList.map { it.planName }.toTypedArray().toList())
            val selectionDialog = SpinnerDialog(
                activity,
                listItems, System.getProperty(
                    "line.separator"
                ) + "Select Benefit Type" + System.getProperty("line.separator"),
                R.style.DialogAnimations_SmileWindow,
                System.getProperty("line.separator") + getString(R.string.close)
            )
            selectionDialog.setCancellable(true)
            selectionDialog.setShowKeyboard(false)
            selectionDialog.bindOnSpinerListener { s, i -> onBenefitTypeSelected(typeList, s, i) }
            selectionDialog.showSpinerDialog()
        }
    }

    /**
     * Same pattern as the category picker: nothing until dependents load; an empty list disables
     * the dependent view; otherwise a dialog lists first names in list order.
     */
    fun showDependentPicker(view: View) {
        if (!::benefitDependentList.isInitialized) return
        if (benefitDependentList.isEmpty()) {
            requireView().findViewById<TextView>(spDependent).apply {
                isClickable = false
                isEnabled = false
            }
        } else {
            requireView().findViewById<TextView>(spDependent).apply {
                isClickable = true
                isEnabled = true
            }
            val dependentList = benefitDependentList
            val listItems = ArrayList(dependentList.map { it.firstName }.toTypedArray().toList())
            val selectionDialog = SpinnerDialog(
                activity,
                listItems, System.getProperty(
                    "line.separator"
                ) + "Select Dependent" + System.getProperty("line.separator"),
                R.style.DialogAnimations_SmileWindow,
                System.getProperty("line.separator") + getString(R.string.close)
            )
            selectionDialog.setCancellable(true)
            selectionDialog.setShowKeyboard(false)
            selectionDialog.bindOnSpinerListener { s, i -> onDependentSelected(s, i) }
            selectionDialog.showSpinerDialog()
        }
    }

    /**
     * Limits the date to the last 90 days, today included: the minimum is now minus 89 days, the
     * maximum is now. The dialog is shown on the host activity's fragment manager, which needs
     * mContext to be PruRewardsUploadReceiptActivity. The text view is filled by onMessageEvent
     * when a Date is posted on EventBus.
     */
    private fun showReceiptDatePicker(view: View) {
        val calendar = GregorianCalendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_YEAR, -89)

        val newFragment = DatePickerFragment()
        newFragment.minDate = calendar.time.time
        newFragment.maxDate = Date().time
        newFragment.show((mContext as PruRewardsUploadReceiptActivity).supportFragmentManager, "Calendar")
    }

    /**
     * Opens the document chooser for attachments. Clearing useImagePicker first makes image-picker
     * results count as documents instead of replacing the receipt picture. Below API 30 it opens
     * directly. On API 30+ it needs all-files access, and without it the permission flow runs and
     * the chooser reopens from onActivityResult.
     */
    fun onAddDocumentClick(view: View) {
        useImagePicker = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            showDocumentDialog()
        } else {
            if (hasStoragePermission()) {
                showDocumentDialog()
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Same permission gate as adding documents, but it sets useImagePicker to true first. Both the
     * picker result and the return from the settings screen then go to receipt-picture
     * replacement.
     */
    private fun onEditReceiptPicClick(view: View) {
        useImagePicker = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            openImagePickerForEdit()
        } else {
            if (hasStoragePermission()) {
                openImagePickerForEdit()
            } else {
                requestStoragePermission()
            }
        }
    }

    /**
     * Passes imagePath, which is a local file path in every case this fragment sets, to the zoom
     * screen under the "imageUrl" extra.
     */
    private fun openReceiptZoom(view: View) {
        val intent = Intent(context, ReceiptZoomActivity::class.java)
        intent.putExtra("imageUrl", imagePath)
        mContext.startActivity(intent)
    }

    /**
     * Stores the category at index i, then fetches its available credit only when its
     * benefitCredit is non-zero; otherwise it hides the credit panel. The type id is cleared and
     * types are refetched for the new category. For example, credit 500.0 triggers an
     * AVAILABLE_CREDIT_FOR request, while 0.0 just hides the panel.
     */
    private fun onBenefitCategorySelected(s: String, i: Int) {
        requireView().findViewById<TextView>(spBenefitCategory).text = s
        categoryId = benefitCategoryModelList[i].id.toString()
        categoryName = benefitCategoryModelList[i].name
        availableCredit = benefitCategoryModelList[i].benefitCredit.toDouble()
        if (availableCredit != 0.toDouble()) {
            val restService = RestService.getInstance(activity)
            val data = AppController.getInstance().getHeaders()
            // categoryId was just set from a model id, so this parse gets back the same integer.
            val apiId = categoryId.toInt()
            restService.getAvailableCreditFor(
                data, apiId, MyCallback(
                    activity,
                    this@PruReceiptStatusFragment, false, null, ApiRequestType.AVAILABLE_CREDIT_FOR
                )
            )
        } else {
            requireView().findViewById<LinearLayout>(llAvailableCredit).visibility = GONE
        }

        benefitTypeId = ""
        fetchBenefitTypes(categoryId.toInt())
    }

    /**
     * Index 1 is the dependent option: it shows the dependent row, labels it with that array
     * entry, resets the dependent text to the select prompt and loads dependents. Any other index
     * hides the row, but dependentId keeps whatever value it had.
     */
    fun onBenefitForSelected(s: String, i: Int) {
        requireView().findViewById<TextView>(spBenefitFor).text = s
        benefitForPosition = (i + 1).toString()
        if (i == 1) {
            requireView().findViewById<LinearLayout>(llDependent).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(tvDependent).text = benefitForList[1]
            requireView().findViewById<TextView>(spDependent).text = getString(R.string.select)
            fetchDependents()
        } else {
            requireView().findViewById<LinearLayout>(llDependent).visibility = GONE
        }
    }

    fun onDependentSelected(s: String, i: Int) {
        requireView().findViewById<TextView>(spDependent).text = s
        dependentId = benefitDependentList[i].id.toString()
    }

    /**
     * Stores the chosen type's id, plan amount and points flag, then decides what the
     * annual-credit row shows. A points-deductable type shows ThemeHelper's annual credit.
     * Otherwise a non-zero planAmount shows availablePlanAmount, and a zero planAmount hides the
     * row. For example, planAmount 1000.0 with availablePlanAmount 400.0 shows "400.0".
     */
    fun onBenefitTypeSelected(benefitTypeList: List<PruBenefitTypeModel.Result>, name: String, i: Int) {
        requireView().findViewById<TextView>(spBenefitType).text = name
        benefitTypeId = benefitTypeList[i].id.toString()
        benefitPlanAmount = benefitTypeList[i].planAmount
        pointsDeductable = benefitTypeList[i].isPointsDeductable
        if(pointsDeductable){
            requireView().findViewById<LinearLayout>(ltMaximumAnnualCredit).visibility = VISIBLE
            requireView().findViewById<AppCompatEditText>(etMaximumAnnualCredit)
                .setText(
                    ThemeHelper.getInstance(mContext).getAnnualCredit().toString()
                )
        }else{
            if (benefitPlanAmount!=0.toDouble()){
                requireView().findViewById<LinearLayout>(ltMaximumAnnualCredit).visibility = VISIBLE
                    val availableAmount = benefitTypeList[i].availablePlanAmount
                    requireView().findViewById<AppCompatEditText>(etMaximumAnnualCredit).setText(availableAmount.toString())
            }else{
                requireView().findViewById<LinearLayout>(ltMaximumAnnualCredit).visibility = GONE
            }
        }
    }

    /**
     * Handles three result sources: image picker results (code 100), file-manager results (code
     * 2), and the return from the all-files-access settings screen. The settings screen is handled
     * in the cancelled branch, where its result arrives. Picked items are appended to documents
     * with id -1, which marks them as new uploads. The list is then shown, scrolled to the end and
     * redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode != RESULT_CANCELED) {
            // True only for file-manager results, so images from the picker are stored with false
            // and files from the document chooser with true.
            val mimeType = requestCode == documentRequestCode
            when (requestCode) {
                100 ->
                    if (intent != null) {
                        val images = intent.getParcelableArrayListExtra<Image>(
                            "ImagePickerImages"
                        )
                        if (images != null) {
                            for (image in images) {
                                // A non-null flag means a receipt-picture replacement: the first
                                // image becomes imagePath and is shown, and the flag is cleared.
                                // The early return skips adding documents and refreshing the list.
                                if (useImagePicker != null) {
                                    imagePath = image.path
                                    Glide.with(mContext).load(imagePath)
                                        .into(requireView().findViewById<ImageView>(ivReceiptPic))
                                    useImagePicker = null
                                    return
                                } else {
                                    documents.add(
                                        DocumentItem(
                                            Uri.fromFile(File(image.path)),
                                            mimeType,
                                            -1
                                        )

                                    )
                                }

                            }
                        }

                    }
                documentRequestCode ->
                    if (intent != null) {
                        // A chosen single file whose path CharUtils.getFilePath cannot resolve is
                        // dropped, ending the handler before anything is added.
                        if ((intent.data != null) &&
                            mimeType && CharUtils.getFilePath(getContext(), intent.data!!) == null)
                        {
                            return
                        }

                        // One chosen item arrives in intent.data; several arrive in clipData, and
                        // each of its URIs is added in order.
                        if (intent.data != null && intent.data!!.path != null ) {
                            documents.add(
                                DocumentItem(
                                    intent.data!!, mimeType, -1
                                )
                            )
                        } else if (intent.clipData != null) {

                            for (i in 0 until intent.clipData?.itemCount!!) {
                                documents.add(
                                    DocumentItem(
                                        intent.clipData?.getItemAt(i)?.uri!!, mimeType, -1
                                    )
                                )
                            }
                        }
                    }
            }
            // Runs after either request code, so documents already on the list are also redrawn
            // when nothing new was added.
            if(documents.size != 0) {
                showAddedDocuments(true)
                requireView().findViewById<RecyclerView>(rvAddedDocuments)
                    .scrollToPosition(documents.lastIndex)
                documentAdapter?.notifyDataSetChanged()
            }
        } else {
            // If access is now granted, it resumes whichever action asked for it: picture
            // replacement when useImagePicker is true, otherwise the document chooser. If access
            // is still missing, it shows a toast.
            if (requestCode == MANAGE_STORAGE_REQUEST_CODE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        if(useImagePicker == true){
                            openImagePickerForEdit()
                        }else {
                            showDocumentDialog()
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "Allow permission for storage access!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * In edit mode, returns only the documents not in existingDocuments, matched with
     * DocumentItem's equals. For example, 2 existing and 1 newly added give a one-item list. In
     * create mode it returns the documents list itself, not a copy.
     */
    override fun getDocumentsToUpload(): ArrayList<DocumentItem> {
        if (primaryKey != "-1") {
            newDocuments.clear()
            for (document in documents) {
                 // isDocumentSelected is only a per-item scratch value here; it is overwritten on
                 // every pass.
                 isDocumentSelected = existingDocuments.contains(document)
                     if (!isDocumentSelected) {
                         newDocuments.add(document)
                     }
            }
            return newDocuments
        }
        return documents
    }
    /**
     * getImagePath and getReceiptImage both return the same current receipt picture path.
     */
    override fun getImagePath(): String {
        return imagePath
    }
    override fun getReceiptImage(): String {
        return imagePath
    }
    /**
     * Parses primaryKey, so it returns -1 for a new receipt.
     */
    override fun getReceiptId(): Int {
        return primaryKey.toInt()
    }

    override fun getSelectedDocumentIds(): ArrayList<Int> {
        return selectedDocumentIds
    }
    override fun getBenefitForPosition(): String {
        return benefitForPosition
    }

    override fun getCategoryId(): String {
        return categoryId
    }

    override fun getDependentId(): String {
        return dependentId
    }

    override fun getBenefitTypeId(): String {
        return benefitTypeId
    }

    /**
     * The date text is either the edit-mode argument or the yyyy-MM-dd string written by
     * onMessageEvent.
     */
    override fun getReceiptDate(): String {
        return requireView().findViewById<AppCompatTextView>(tvDateOfReceipt).text.trim().toString()
    }

    override fun getReceiptNumber(): String {
        return requireView().findViewById<AppCompatEditText>(edtReceiptNumber).text?.trim()
            .toString()
    }

    override fun getAmount(): String {
        return requireView().findViewById<AppCompatEditText>(etAmount).text?.trim()
            .toString()
    }

    override fun getRemarks(): String {
        return requireView().findViewById<AppCompatEditText>(tvRemarks).text?.trim().toString()
    }

    override fun getDescription(): String {
        return requireView().findViewById<AppCompatEditText>(tvDescription).text?.trim()
            .toString()
    }

    /**
     * Keeps the context for later use; every method that reads mContext depends on this having
     * run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pru_receipt_status_fragment, container, false)
    }




    /**
     * Receives any Date posted on the default EventBus while the fragment is registered, which is
     * between onResume and onPause. It writes the date as yyyy-MM-dd using Locale.US so the digits
     * stay ASCII. POSTING runs it on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        requireView().findViewById<AppCompatTextView>(tvDateOfReceipt).text =
            simpleDateFormat.format(date)
    }

    /**
     * On API 30+, it requests the runtime permissions and, if the app is not yet the external
     * storage manager, opens the app-specific all-files-access settings page. If that screen
     * cannot be started, it falls back to the general all-files-access settings list. Older
     * versions only request WRITE_EXTERNAL_STORAGE under the other request code.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ), MANAGE_STORAGE_REQUEST_CODE
            )
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.fromParts(
                         "package",
                        context?.packageName,
                        null
                    )
                    startActivityForResult(intent, MANAGE_STORAGE_REQUEST_CODE)
                } catch (e: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivityForResult(intent, MANAGE_STORAGE_REQUEST_CODE)
                }
            }
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * Only the pre-API-30 request is checked here: the first result must be granted, and the
     * second too if the array has one. A denial shows a toast. A grant is not acted on here, so
     * the user taps the add action again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty()) {
                val readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val writeAccepted = grantResults.size < 2 ||
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (!(readAccepted && writeAccepted)) {
                    Toast.makeText(
                        context,
                        "Allow permission for storage access!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    /**
     * The isRegistered check avoids registering twice, which EventBus rejects, when onResume runs
     * again without a matching onPause.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering on pause means date events posted while the fragment is not resumed are not
     * delivered here.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Routes each response by the type given to MyCallback. It stores the list or value and
     * enables or disables the matching picker view. Any exception, such as a null body hitting !!,
     * a failed cast, or no view after the fragment left, is caught and only printed. In that case
     * the field keeps its previous state.
     */
    override fun onSuccess(response: Response<Any>, type: ApiRequestType?) {
        try {
            when (type) {
                ApiRequestType.BENEFIT_CATEGORY -> {
                    val data = response.body() as PruBenefitCategoryModel?
                    val benefitCategoryList = data!!.results
                    val filteredList = mutableListOf<PruBenefitCategoryModel.BenefitCategory>()
                    // Only categories that permit receipt upload are offered, so an account with
                    // none gets a disabled category picker.
                    for (item in benefitCategoryList) {
                        if (item.benefitReceiptUploadPermitted) {
                            filteredList.add(item)
                        }
                    }
                    benefitCategoryModelList = filteredList

                    if (benefitCategoryModelList.isEmpty()) {
                        requireView().findViewById<TextView>(spBenefitCategory).hint = "Select"
                        requireView().findViewById<TextView>(spBenefitCategory).apply {
                            isClickable = false
                            isEnabled = false
                        }
                    } else {
                        requireView().findViewById<TextView>(spBenefitCategory).apply {
                            isClickable = true
                            isEnabled = true
                        }
                    }
                }
                ApiRequestType.BENEFIT_DEPENDENT -> {
                    val data = response.body() as BenefitDependentModel?
                    val dependentList = data!!.results
                    benefitDependentList = dependentList

                    if (benefitDependentList.isEmpty()) {
                        requireView().findViewById<TextView>(spDependent).hint = "Select"
                        requireView().findViewById<TextView>(spDependent).apply {
                            isClickable = false
                            isEnabled = false
                        }
                    } else {
                        requireView().findViewById<TextView>(spDependent).apply {
                            isClickable = true
                            isEnabled = true
                        }
                    }
                }
                ApiRequestType.BENEFIT_TYPE -> {
                    val data = response.body() as PruBenefitTypeModel?
                    benefitTypeList = data!!.results as ArrayList<PruBenefitTypeModel.Result>

                    if (benefitTypeList.size == 0) {
                        requireView().findViewById<TextView>(spBenefitType).hint = "Select"
                        requireView().findViewById<TextView>(spBenefitType).apply {
                            isClickable = false
                            isEnabled = false
                        }
                    } else {
                        requireView().findViewById<TextView>(spBenefitType).apply {
                            isClickable = true
                            isEnabled = true
                        }
                    }
                }
                // The server's msaCredit replaces the category's benefitCredit. The panel's hint
                // becomes the label plus the category name, and the field shows the value as a
                // Double string, e.g. "250.0".
                ApiRequestType.AVAILABLE_CREDIT_FOR -> {
                    val data = response.body() as PruAvailableCreditForModel?
                    availableCredit = data!!.msaCredit

                    requireView().findViewById<LinearLayout>(llAvailableCredit)
                        .visibility = VISIBLE
                    val availableCreditHint =
                        resources.getString(R.string.available_credit_for)
                    requireView().findViewById<TextInputLayout>(tilAvailableCredit).hint =
                        "$availableCreditHint $categoryName"
                    requireView().findViewById<AppCompatEditText>(etAvailableCredit).setText(
                        availableCredit.toString()
                    )
                }

                else -> {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Failures are ignored, so a failed list request leaves that picker returning without a
     * dialog.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, type: ApiRequestType?) { }

    /**
     * "-1" means a new receipt; onViewCreated fills it from the "pk" argument, and the else branch
     * there runs only when that argument is exactly "-1".
     */
    private var primaryKey = "-1"
    /**
     * Local path of the receipt picture: from the "data" Image in create mode, from the downloaded
     * invoice in edit mode, or from the image picker on replacement.
     */
    @JvmField var imagePath: String = ""
    private var isDocumentSelected: Boolean =false
    /**
     * Fills the form from the arguments, wires every click handler, binds the horizontal document
     * list, and requests benefit categories. In edit mode it also requests types for the saved
     * category and the dependents. Work that touches the network or the attachment lists runs in
     * IO coroutines and comes back to the main thread only to update views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The preferences file name depends on a package check; the same selection is repeated
        // below, where dynamic_color is read from it.
        val sharedPreferences = mContext.getSharedPreferences(
            if (StringUtils.matchesPackage(mContext, "com.root.unilever.ae")) {
                "2131886204"
            } else {
                "token"
            }, Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        val arguments = arguments
            primaryKey = arguments?.getString("pk").toString()
            // The dependent row is shown only when a "benefitDependent" argument exists, whatever
            // mode the form is in.
            if (arguments?.getString("benefitDependent") == null) {
                requireView().findViewById<LinearLayout>(llDependent).visibility = GONE
            } else {
                requireView().findViewById<LinearLayout>(llDependent).visibility = VISIBLE
                requireView().findViewById<AppCompatTextView>(tvDependent).text = "Dependent"
            }

            // Saved values go into the picker hints rather than their texts. A non-empty hint is
            // what lets showBenefitTypePicker open without a fresh category choice.
            if (primaryKey != "-1") {
                requireView().findViewById<TextView>(spBenefitFor).hint = arguments?.getString("benefitFor")
                requireView().findViewById<TextView>(spDependent).hint =
                    arguments?.getString("benefitDependent")
                benefitForPosition = arguments?.getString("benefitFor_pos").toString()
                dependentId = arguments?.getString("benefitDependentId").toString()
                if (dependentId == "null") {
                    dependentId = "-1"
                }

                requireView().findViewById<TextView>(spBenefitCategory).hint =
                    arguments?.getString("benefit_category_name")
                requireView().findViewById<TextView>(spBenefitType).hint =
                    arguments?.getString("benefit_type")

                categoryId = arguments?.getString("benefit_category_id").toString()
                benefitTypeId = arguments?.getString("benefit_type_id").toString()
                requireView().findViewById<EditText>(tvDescription).setText(
                    arguments?.getString("benefit_description")
                )
                requireView().findViewById<EditText>(edtReceiptNumber)
                    .setText(arguments?.getString("receipt_number"))
                requireView().findViewById<AppCompatTextView>(tvDateOfReceipt).text =
                    arguments?.getString("receipt_date")
                requireView().findViewById<EditText>(etAmount)
                    .setText(arguments?.getString("amount"))
                val remarks = arguments?.getString("approver_remarks")
                if (remarks != null) {
                    requireView().findViewById<LinearLayout>(llRemarks).visibility = VISIBLE
                    requireView().findViewById<AppCompatEditText>(tvRemarks)
                        .setText(remarks)
                }
                // Downloads the saved invoice image off the main thread, then shows it. If the
                // download fails, the picture is left unset. If the view is already gone when the
                // download ends, the main-thread step returns without loading.
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    val receiptUrl = arguments?.getString("invoice_image")
                    if (receiptUrl != null) {
                        try {
                            imagePath = downloadFile(receiptUrl)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return@launch
                        }
                        withContext(Dispatchers.Main) {
                            val receiptPic = view?.findViewById<ImageView>(ivReceiptPic)
                                ?: return@withContext
                            Glide.with(mContext).load(imagePath)
                                .into(receiptPic)
                        }
                    }
                }
                // The Edit Picture button gets a white pill background with a 1px border and text
                // in the stored dynamic_color. The edit icon is tinted with the theme colour.
                val sharedPreferences = mContext.getSharedPreferences(
                    if (StringUtils.matchesPackage(mContext, "com.root.unilever.ae")) {
                        "2131886204"
                    } else {
                        "token"
                    }, Context.MODE_PRIVATE
                )
                val editor = sharedPreferences.edit()

                val drawable = GradientDrawable()

                drawable.cornerRadius = 50f
                val dynamicColor =
                    sharedPreferences.getString("dynamic_color", "")
                drawable.setColor(Color.parseColor("#ffffff"))
                drawable.setStroke(1, Color.parseColor(dynamicColor))
                requireView().findViewById<LinearLayout>(llEditReceiptPic).background = drawable
                requireView().findViewById<AppCompatTextView>(tvEditImage).setTextColor(Color.parseColor(dynamicColor))

                requireView().findViewById<LinearLayout>(llEditReceiptPic).visibility = VISIBLE
                requireView().findViewById<ImageView>(ivImgEdit).setColorFilter(
                    StringUtils.getThemeColor(mContext),
                    PorterDuff.Mode.SRC_IN
                )
                // Saved attachments are turned into DocumentItems carrying their server ids. The
                // flag is true unless the URL ends in "g", ignoring case, so ".jpg", ".jpeg" and
                // ".png" give false and ".pdf" gives true. Each item goes into both
                // existingDocuments and documents, which lets getDocumentsToUpload skip it later.
                // The adapter is told to redraw on the main thread.
                val receiptImages =
                    arguments?.getParcelableArrayList<PruAllReceiptResponse.Result.Attachment>("document_list")

                var document: DocumentItem? = null
                scope.launch {
                    receiptImages?.map { DocumentItem(Uri.parse(it.attachment), !it.attachment.endsWith("g", true), it.id) }?.forEach {
                        document = it
                        existingDocuments.add(it)
                        documents.add(it)
                    }
                    withContext(Dispatchers.Main) {
                        documentAdapter?.notifyDataSetChanged()
                    }
                }

                // This check runs without waiting for the coroutine above, so the list is made
                // visible while its items may still be arriving.
                if (receiptImages != null) {
                    if (receiptImages.size > 0) {
                        showAddedDocuments(true)
                    }
                }

            } else {
                // Create mode needs an Image under "data"; the cast throws if it is missing. The
                // Edit Picture button is hidden, and every picker starts with the select prompt as
                // its hint.
                requireView().findViewById<LinearLayout>(llEditReceiptPic).visibility = GONE
                mImage = arguments?.get("data") as Image
                imagePath = mImage.path
                Glide.with(mContext)
                    .load(mImage.path)
                    .into(requireView().findViewById<ImageView>(ivReceiptPic))
                requireView().findViewById<TextView>(spBenefitCategory).hint = mContext.getString(R.string.select)
                requireView().findViewById<TextView>(spDependent).hint = mContext.getString(R.string.select)
                requireView().findViewById<TextView>(spBenefitType).hint = mContext.getString(R.string.select)
                requireView().findViewById<TextView>(spBenefitFor).hint = mContext.getString(R.string.select)

            }

        requireView().findViewById<TextView>(spBenefitFor).setOnClickListener { it -> showBenefitForPicker(it) }
        requireView().findViewById<TextView>(spBenefitCategory).setOnClickListener { it ->  showBenefitCategoryPicker(it) }
        requireView().findViewById<TextView>(spBenefitType).setOnClickListener { it -> showBenefitTypePicker(it)}
        requireView().findViewById<TextView>(spDependent).setOnClickListener { it -> showDependentPicker(it)}
        // The credit panel starts hidden and the annual credit starts at "0.0" in both modes,
        // until a category or type selection changes them.
        requireView().findViewById<LinearLayout>(llAvailableCredit).visibility = GONE
        requireView().findViewById<AppCompatEditText>(etMaximumAnnualCredit)
            .setText("0.0")

        requireView().findViewById<AppCompatTextView>(tvAddDocument)
            .setTextColor(Color.parseColor(ThemeHelper.getInstance(mContext).getThemeColor()))

        requireView().findViewById<AppCompatTextView>(tvDateOfReceipt).setOnClickListener {
            showReceiptDatePicker(
                it
            )
        }

        requireView().findViewById<LinearLayout>(llAddDocument).setOnClickListener {
            onAddDocumentClick(
                it
            )
        }
        requireView().findViewById<LinearLayout>(llEditReceiptPic).setOnClickListener {
            onEditReceiptPicClick(
                it
            )
        }
        // The adapter is built over the current documents list, and this fragment is registered as
        // its listener for setDocuments and onDocumentSelected.
        documentAdapter = DocumentAdapter(documents, mContext)
        val linearLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL, false
        )
        requireView().findViewById<RecyclerView>(rvAddedDocuments).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(rvAddedDocuments).adapter = documentAdapter
        documentAdapter?.setListener(this)
        requireView().findViewById<ImageView>(ivReceiptPic).setOnClickListener {
            openReceiptZoom(
                it
            )
        }
        val restService = RestService.getInstance(activity)
        val data = AppController.getInstance().getHeaders()
        // Categories are always requested; the response fills benefitCategoryModelList and enables
        // the category picker.
        restService.getPruBenefitCategory(
            data, true,
            MyCallback(activity, this, false, null, ApiRequestType.BENEFIT_CATEGORY)
        )

        // In edit mode, types and dependents are loaded up front so the pickers can reopen with
        // the saved category without the user picking it again.
        if (primaryKey != "-1") {
            fetchBenefitTypes(categoryId.toInt())
            fetchDependents()
        }
    }

    /**
     * Requests the benefit types of the given category; the BENEFIT_TYPE response replaces
     * benefitTypeList.
     */
    private fun fetchBenefitTypes(categoryId: Int) {
        val restService = RestService.getInstance(activity)
        val data = AppController.getInstance().getHeaders()
        val primaryCategoryId = categoryId
        restService.getPruBenefitType(
            data, primaryCategoryId,
            MyCallback(activity, this, false, null, ApiRequestType.BENEFIT_TYPE)
        )
    }

    /**
     * Dependents are requested by the organisation id from ThemeHelper, not by category; the
     * response replaces benefitDependentList.
     */
    private fun fetchDependents() {
        val restService = RestService.getInstance(activity)
        val data = AppController.getInstance().getHeaders()
        val orgId = ThemeHelper.getInstance(mContext).getOrgId()
        restService.getBenefitDependent(
            data, orgId,
            MyCallback(activity, this, false, null, ApiRequestType.BENEFIT_DEPENDENT)
        )
    }

    /**
     * On API 30+, access means being the external storage manager. Below that, both READ and WRITE
     * must be granted. A null context leaves both checks null, so the result is false.
     */
    private fun hasStoragePermission(): Boolean {
        val readAccepted: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val readPermission =
                context?.let {
                    ContextCompat.checkSelfPermission(
                        it, Manifest.
                        permission.READ_EXTERNAL_STORAGE
                    )
                }
            val writePermission =
                context?.let {
                    ContextCompat.checkSelfPermission(
                        it, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE
                    )
                }

            readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
        }
        return readAccepted!!
    }

    /**
     * Switches between "add more" with the list visible and "add documents" with the list hidden.
     */
    fun showAddedDocuments(isVisible: Boolean) {
        if (isVisible) {
            requireView().findViewById<AppCompatTextView>(tvAddDocument).text = getString(R.string.add_more)
            requireView().findViewById<RecyclerView>(rvAddedDocuments).visibility = VISIBLE

        } else {
            requireView().findViewById<AppCompatTextView>(tvAddDocument).text = getString(R.string.add_documents)
            requireView().findViewById<RecyclerView>(rvAddedDocuments).visibility = GONE
        }
    }

    /**
     * Creates the target directory when it is missing and returns
     * "<dir>/FILE_<currentTimeMillis>.<fileType>", for example ".../FILE_1700000000000.pdf".
     * fileType must already be set.
     */
    private fun getNewFilePath(): String {
        val androidDataDir = requireContext().getExternalFilesDir(
            "/Android/data/${
                mContext.applicationContext.packageName
            }/Files"
        ).toString()
        val dir = File(androidDataDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val fileName = "FILE_${System.currentTimeMillis()}.$fileType"
        return dir.absolutePath + "/" + fileName
    }
    /**
     * Opens the image picker for attachments. useImagePicker is left as onAddDocumentClick set it,
     * null, so onActivityResult appends the picked images to documents.
     */
    override fun onOpenGallery() {
        // Several fields are assigned twice, and the later value wins: isFolderMode ends false,
        // isMultipleMode true, doneTitle "Done", isAutoSelect true.
        val imagePickerConfig = ImagePickerConfig().apply {
            isCameraOnly = false
            isMultipleMode = true
            isShowCamera = true
            isFolderMode = true
            maxSize = Int.MAX_VALUE
            doneTitle = getString(R.string.imagepicker_action_done)
            folderTitle = getString(R.string.imagepicker_title_folder)
            imageTitle = getString(R.string.imagepicker_title_image)
            limitMessage = getString(R.string.imagepicker_msg_limit_images)
            savePath = SavePath.DEFAULT
            isAutoSelect = false
            selectedImages = arrayListOf()
            toolbarColor = "#ffffff"
            toolbarTextColor = "#000000"
            toolbarIconColor = "#000000"
            statusBarColor = "#000000"
            accentColor = "#4CAF50"
            backgroundColor = "#ffffff"
            isFolderMode = false
            isMultipleMode = true
            // maxSize ends as maxDocuments - documents.size, e.g. 3 - 1 = 2 with one document attached.
            maxSize = maxDocuments - documents.size
            doneTitle = "Done"
            isAutoSelect = true
        }
        val intent: Intent
        // isCameraOnly is set false above, so ImagePickerActivity is the one started, with request code 100.
        if (!imagePickerConfig.isCameraOnly) {
            intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
        } else {
            intent = Intent(activity, CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!imagePickerConfig.isCameraOnly) {
            startActivityForResult(intent, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * The file manager uses 2 and both image pickers use 100, which keeps the two result paths
     * apart in onActivityResult.
     */
    private val documentRequestCode = 2
    /**
     * Shared attachment list: the adapter draws it and onActivityResult appends to it.
     * setDocuments can replace the reference.
     */
    @JvmField var documents = ArrayList<DocumentItem>()
    /**
     * Caps attachments at 3: the gallery's maxSize is derived from it, and reaching it hides the
     * add controls.
     */
    private val maxDocuments = 3

    /**
     * Opens the system content chooser for one file at a time, offering PDF and DOCX through
     * EXTRA_MIME_TYPES. The result comes back under documentRequestCode.
     */
    override fun onOpenFileManager() {
        val selectDoc = Intent(Intent.ACTION_GET_CONTENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes =
                arrayOf(
                "application/pdf",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                )
            selectDoc.type = "file/*"
            selectDoc.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        } else {
            selectDoc.type = "application/pdf | application/msword"
        }
        selectDoc.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        startActivityForResult(selectDoc, documentRequestCode)
    }
    /**
     * Adds the chooser bottom sheet to the activity's fragment manager with no container (id 0).
     * The sheet receives this fragment as its constructor argument.
     */
    private fun showDocumentDialog() {
        val documentDialog = DocumentPickerBottomSheet(this)
        val manager = activity?.supportFragmentManager
        val transaction = manager?.beginTransaction()
        transaction?.add(0, documentDialog, "document")
        transaction?.commit()
    }

    /**
     * Adopts the list passed in as the fragment's documents. An empty list hides the attachment
     * list. Otherwise the add controls are hidden exactly when the count equals 3 and shown for 1
     * or 2.
     */
    override fun setDocuments(documentsArrayList: ArrayList<DocumentItem>) {

        documents = documentsArrayList
        if (documentsArrayList.size == 0) {
            showAddedDocuments(false)
        } else {
            if (documents.size == maxDocuments) {
                requireView().findViewById<TextView>(tvAddDocuments).visibility = GONE
                requireView().findViewById<LinearLayout>(llAddDocument)
                    .visibility = GONE
            } else {
                requireView().findViewById<TextView>(tvAddDocuments).visibility = VISIBLE
                requireView().findViewById<LinearLayout>(llAddDocument)
                    .visibility = VISIBLE
            }
        }
    }
    /**
     * Opens the picker to replace the receipt picture with a single image. Setting useImagePicker
     * to true here makes onActivityResult swap imagePath instead of adding a document. The later
     * assignments win, so the picker ends in folder mode with single selection and no size cap.
     */
    private fun openImagePickerForEdit(){
        useImagePicker = true
        val imagePickerConfig = ImagePickerConfig().apply {
            isCameraOnly = false
            isMultipleMode = true
            isShowCamera = true
            isFolderMode = true
            maxSize = Int.MAX_VALUE
            doneTitle = getString(R.string.imagepicker_action_done)
            folderTitle = getString(R.string.imagepicker_title_folder)
            imageTitle = getString(R.string.imagepicker_title_image)
            limitMessage = getString(R.string.imagepicker_msg_limit_images)
            savePath = SavePath.DEFAULT
            isAutoSelect = false
            selectedImages = arrayListOf()
            toolbarColor = "#ffffff"
            toolbarTextColor = "#000000"
            toolbarIconColor = "#000000"
            statusBarColor = "#000000"
            accentColor = "#4CAF50"
            backgroundColor = "#ffffff"
            isFolderMode = true
            isMultipleMode = false
            doneTitle = "Done"
            isAutoSelect = true
        }
        val intent: Intent
        if (!imagePickerConfig.isCameraOnly) {
            intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
        } else {
            intent = Intent(activity, CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", imagePickerConfig)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!imagePickerConfig.isCameraOnly) {
            startActivityForResult(intent, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Records the server id only for documents that came with the receipt, as items added in this
     * session have id -1. Each call adds the id again, so repeated calls leave duplicates.
     */
    override fun onDocumentSelected(document: DocumentItem) {
        if (existingDocuments.contains(document)) {
            selectedDocumentIds.add(document.id)
        }
    }
}
