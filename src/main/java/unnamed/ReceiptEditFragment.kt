/*
 * Drives a screen for creating or editing a receipt: receipt number, date, description, line items
 * with units and amounts, one receipt picture, and attached documents. onViewCreated reads the
 * fragment arguments and picks a mode. Edit mode (a "pk" other than -1, or no arguments at all)
 * fills the form from the arguments. Create mode shows the image from the "data" argument. Bottom
 * sheets report back through onItemAction and onItemChanged, and pickers return through
 * onActivityResult, which appends to the documents list that DocumentAdapter displays. itemList,
 * unitsArray and amountArray are kept side by side, and the overridden getters expose the form
 * state.
 */
package unnamed

import activity.ledvance.LedvanceUploadReceiptActivity
import activity.luxottica.ReceiptZoomActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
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
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import retrofit.ProgressHUD
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.core.app.ActivityCompat
import kotlinx.coroutines.Dispatchers
import unnamed.LedItem as LedvanceAddedItemModel
import unnamed.ImageSource as ImageS
import unnamed.DocumentItem as LedReceiptDetailsResponseModel
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

/**
 * Implements three callback interfaces so the item, delete and document sheets and DocumentAdapter
 * can call back into this fragment directly.
 */
class ReceiptEditFragment :BaseFragment2(),ReceiptFormData,ReceiptActionListener,DocumentAdapter.DocumentListener{
    /**
     * Reads the field live on every call, so it needs the view to exist; requireView throws once
     * the view is destroyed.
     */
    override fun getReceiptNumber(): String {
        return requireView().findViewById<AppCompatEditText>(R.id.etReceiptNumber).text?.trim().toString()
    }
    /**
     * Recomputed from amountArray and unitsArray each time items change; totalUnits is also passed
     * into each item dialog.
     */
    var totalAmount:Double=0.0
    var totalUnits:Int=0
    /**
     * Assigned in onAttach; every use assumes the fragment is attached.
     */
    lateinit  var  mContext: Context
    /**
     * Only assigned in create mode, where its path becomes imageUrl.
     */
    lateinit var  imageData: ImageS
    var selectedItem: LedvanceAddedItemModel? = null
    var itemAdapter: ItemAdapter? =null
    var documentAdapter: DocumentAdapter? =null
    /**
     * Must be assigned before buildFilePath runs, because that method reads it to build the file
     * name; downloadFile sets it first.
     */
    lateinit var fileType: String
    var progressHud: ProgressHUD? =null
    /**
     * True when Matisse is opened from the edit button, so the pick replaces the receipt picture;
     * false when opened through onOpenGallery, so the picks become documents.
     */
    var pickFromGallery:Boolean?=null
    var contained: Boolean = false
    /**
     * Replaced by the "item_list" argument in edit mode before ItemAdapter is built, so the
     * adapter and this fragment share one list object.
     */
    var itemList=ArrayList<LedvanceAddedItemModel>()
    var selectedIndex=-1
    /**
     * A result with this request code is the only case where onActivityResult sets isPersist to
     * true.
     */
    val pickImageRequestCode=2
    /**
     * DocumentAdapter is built over this list, so additions here show once the adapter is
     * notified.
     */
    @JvmField var documents=ArrayList<ReceiptItem>()
    /**
     * setDocuments hides the add-document row when the count reaches exactly this value.
     */
    val maxDocuments:Int=8
    @JvmField var imageUrl=""
    /**
     * Filled by onDocumentSelected with the ids of server-side documents only, and handed out by
     * getItemUnits.
     */
    var itemIds=ArrayList<Int>()
    /**
     * pks of items that came from the arguments and were later deleted; items added in this
     * session never land here.
     */
    @JvmField var removedItemIds=ArrayList<Int>()
    /**
     * Snapshot of the items from the arguments, used to decide whether a deleted item needs its pk
     * reported.
     */
    var initialItems=ArrayList<LedvanceAddedItemModel>()
    /**
     * Attachments from the "document_list" argument; getNewDocuments filters these out so only
     * newly added ones are returned.
     */
    var existingDocuments=ArrayList<ReceiptItem>()

    /**
     * arguments?.getInt gives null when there are no arguments, so the edit-mode test checks both
     * "not -1" and "null".
     */
    var itemPk: Int? = -1
    /**
     * Rebuilt from scratch on each getNewDocuments call in edit mode.
     */
    @JvmField var newDocuments=ArrayList<ReceiptItem>()
    /**
     * Filled in step with itemList, so position i of each list refers to the same item.
     */
    val unitsArray=ArrayList<Int>()
    val amountArray=ArrayList<Double>()


    /**
     * With documents, the label switches to "add more" and the list is shown; with none, the label
     * returns to the first-time text and the list is hidden.
     */
    fun updateDocumentsView(isDocumentInserted: Boolean) {
        if(isDocumentInserted){
            requireView().findViewById<AppCompatTextView>(R.id.tvAddDocument)!!.text=getString(R.string.add_more)
            requireView().findViewById<RecyclerView>(R.id.rvAddedDocuments).visibility = View.VISIBLE
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tvAddDocument)!!.text=getString(R.string.add_documents)
            requireView().findViewById<RecyclerView>(R.id.rvAddedDocuments).visibility = View.GONE
        }
    }


    /**
     * Builds a unique target path under the app's external files directory, creating folders on
     * first use. With fileType "pdf" the result ends in "/FILE_<current millis>.pdf".
     */
    fun buildFilePath():String{
        val extension = mContext.applicationContext.packageName
        val folder = File(requireContext().getExternalFilesDir("/Android/data/"+extension+"/Files").toString())
        if(!folder.exists()){
            folder.mkdirs()
        }
        val fName = "FILE_"+System.currentTimeMillis()+"."+fileType
        return folder.absolutePath+"/"+fName
    }



    /**
     * With items, the list is shown and the placeholder image and "no items" text are hidden;
     * without items, the reverse.
     */
    fun updateItemsView(isItemInserted: Boolean) {
        if(isItemInserted){
            if("com.example.app"=="com.example.brand.alpha"){
                requireView().findViewById<AppCompatTextView>(R.id.tvAddItem).text=getString(R.string.add_item_name)
            }else{
                requireView().findViewById<AppCompatTextView>(R.id.tvAddItem)!!.text=getString(R.string.add_more)
            }
            requireView().findViewById<LinearLayout>(R.id.llAddedItems).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivPayment).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvNoItems).visibility = View.GONE

        }else{
            if("com.example.app"=="com.example.brand.alpha"){
                requireView().findViewById<AppCompatTextView>(R.id.tvAddItem).text=getString(R.string.add_item_name)
            }else{
                requireView().findViewById<AppCompatTextView>(R.id.tvAddItem)!!.text=getString(R.string.add_item)

            }
            requireView().findViewById<LinearLayout>(R.id.llAddedItems).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivPayment).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvNoItems).visibility = View.VISIBLE

        }
    }

    val permissionRequestCode = 101

    /**
     * All three permissions go out in one request; the reply comes back to
     * onRequestPermissionsResult under permissionRequestCode. Any exception is only printed.
     */
    fun requestCameraPermissions() {
        try {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                permissionRequestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Caps the total number of pictures at 10 across picks, using selectedPictures, which grows
     * with every result. With 7 already picked, the picker allows 3 more; at 10 it shows a toast
     * instead. The result returns to onActivityResult with request code 1.
     */
    fun openImagePicker() {
        if(selectedPictures.size>=10){
            getString(R.string.cannot_select_more_images)

            Toast.makeText(context, R.string.cannot_select_more_images, Toast.LENGTH_SHORT).show()
            return
        }
        val creator = Matisse.from(this@ReceiptEditFragment).choose(MimeType.ofImage())
        creator.showSingleMediaType(true)
        creator.countable(true)
        creator.maxSelectable(10-selectedPictures.size)
        creator.theme(R.style.Matisse_Dracula)
        creator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        creator.thumbnailScale(0.85f)
        creator.imageEngine(GlideEngine())
        creator.forResult(1)

    }


    /**
     * Adds ItemDetailsBottomSheet through the activity's fragment manager under the given tag. If
     * the fragment is detached, activity is null and nothing is shown.
     */
    fun showItemDialog(tag:String,index:Int,item:LedvanceAddedItemModel?,fromPlus:Boolean,totalUnits:Int){
        val sheet = ItemDetailsBottomSheet(this@ReceiptEditFragment,index, item,fromPlus,totalUnits)
        val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(sheet, tag)
        transaction?.commit()
    }

    /**
     * Helpers take the fragment explicitly and work on its fields and views.
     */
    companion object {
        /**
         * The extension is the text after the last dot; "…/file.pdf" gives "pdf". With no dot,
         * lastIndexOf is -1 and the whole URL is used. Reading blocks the calling thread until the
         * stream ends. Nested finally blocks close both streams even when a read or write throws,
         * and the exception then propagates.
         */
        fun downloadFile(fragment: ReceiptEditFragment,fromURL: String):String {
            val extension = fromURL.substring(fromURL.lastIndexOf(".")+1)
            fragment.fileType =extension

            /* This will get input data from the server */
            val inputStream: InputStream = URL(fromURL).openStream()
            try {

                // buildFilePath uses the fileType assigned just above, so the two lines must keep
                // this order.
                val path = File(fragment.buildFilePath())
                /* This will be used to write the downloaded data into the file we created */
                val fileOutputStream = FileOutputStream(path)
                try {
                    /* This will read the data from the server */
                    val dataBuffer = ByteArray(4096)
                    // Copies in 4096-byte chunks until read signals end of stream with -1; only
                    // the bytesRead part of each buffer is written.
                    var bytesRead: Int = inputStream.read(dataBuffer)
                    while (bytesRead != -1) {
                        fileOutputStream.write(dataBuffer, 0, bytesRead)
                        bytesRead = inputStream.read(dataBuffer)
                    }
                    fileOutputStream.flush()
                    return path.path
                } finally {
                    fileOutputStream.close()
                }
            } finally {
                inputStream.close()
            }
        }

        /**
         * Opens the zoom screen with the current imageUrl, which is either the path from the
         * arguments or the last picked path.
         */
        private fun onReceiptImageClick(fragment: ReceiptEditFragment, ignored: View?) {
            val i = Intent(fragment.context, ReceiptZoomActivity::class.java)
            i.putExtra("imageUrl", fragment.imageUrl)
            fragment.mContext.startActivity(i)
        }

        /**
         * Index -1 and a null item mark a new entry rather than an edit of an existing one.
         */
        private fun onAddItemClick(fragment: ReceiptEditFragment, ignored: View?) {
            fragment.showItemDialog("add", -1, null, false, fragment.totalUnits)
        }

        /**
         * Shown under the tag "document" through the activity's fragment manager.
         */
        private fun onAddDocumentClick(fragment: ReceiptEditFragment, ignored: View?) {
            val bottomSheet = DocumentPickerBottomSheet(fragment)
            val transaction: FragmentTransaction? = fragment.activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(bottomSheet, "document")
            transaction?.commit()
        }

        /**
         * Setting pickFromGallery to true routes the Matisse result (request code 1) to the
         * receipt picture, not to documents; only one image can be chosen.
         */
        private fun onEditClick(fragment: ReceiptEditFragment, ignored: View?) {
            fragment.pickFromGallery = true

            if (fragment.selectedPaths.size > 10) {
                fragment.getString(R.string.cannot_select_more_images)

            } else {
                val creator = Matisse.from(fragment).choose(MimeType.ofImage())
                creator.showSingleMediaType(true)
                creator.countable(true)
                creator.maxSelectable(1)
                creator.theme(R.style.Matisse_Dracula)
                creator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                creator.thumbnailScale(0.85f)
                creator.imageEngine(GlideEngine())
                creator.forResult(1)
            }
        }

        /**
         * Writes the pick into the shared calendar so the next dialog opens on it. monthOfYear is
         * zero-based, matching Calendar.MONTH. Locale.US keeps the yyyy-MM-dd text in ASCII
         * digits.
         */
        private fun onDatePicked(
            mOutDate: Calendar, fragment: ReceiptEditFragment, view: DatePicker?,
            year: Int, monthOfYear: Int,dayOfMonth: Int
        ) {
            mOutDate.set(Calendar.YEAR, year)
            mOutDate.set(Calendar.MONTH, monthOfYear)
            mOutDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val sdf = SimpleDateFormat("yyyy-MM-dd",  Locale.US)
            fragment.requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.text=sdf.format(mOutDate.time)

        }

        /**
         * The CalendarDialog branch casts mContext to LedvanceUploadReceiptActivity, so it
         * requires that activity as host; any other host throws ClassCastException.
         */
        private fun onDateClick(fragment: ReceiptEditFragment, dateSetListener:DatePickerDialog.OnDateSetListener, mOutDate: Calendar, view: View?) {
            if("com.example.app"=="com.example.brand.alpha"){
                (DatePickerDialog(fragment.requireActivity(), dateSetListener, mOutDate.get(Calendar.YEAR),
                    mOutDate.get(Calendar.MONTH), mOutDate.get(Calendar.DAY_OF_MONTH))).show()
            }else{

            var calendar = GregorianCalendar.getInstance()
            calendar.time = Date()
            // Moving back 89 days makes the range today plus the 89 days before it, 90 selectable
            // days in all.
            calendar.add(Calendar.DAY_OF_YEAR, -89)
            val minDate = calendar.time
            val maxDate = Date()

                (CalendarDialog().setSelDate(minDate.time, maxDate.time).also { d: CalendarDialog ->

                    d.show((fragment.mContext as LedvanceUploadReceiptActivity).supportFragmentManager, "Calendar")
                })

            }
        }
    }


    /**
     * Setting pickFromGallery to false makes picked images become documents. Below Android Q,
     * write access is also required; from Q on, only camera and read are checked. Missing
     * permissions trigger a request, and picking continues in onRequestPermissionsResult.
     */
    override fun onOpenGallery() {
        pickFromGallery = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val writePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                requestCameraPermissions()
            }
        } else {
            val cameraPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                try {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Opens the system document picker limited by EXTRA_MIME_TYPES to the listed document, PDF and
     * spreadsheet types. The persistable-grant flag pairs with takePersistableUriPermission in
     * FileCopyCallback. The result returns under documentRequestCode.
     */
    override fun onOpenFileManager() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        intent.type="file/*"
        val docs= arrayOf<String>(
            "application/vnd.google-apps.document",
            "application/pdf",
            "application/vnd.google-apps.form",
            "application/vnd.google-apps.presentation",
            "application/vnd.google-apps.spreadsheet",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/x-excel",
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, docs)
        startActivityForResult(Intent.createChooser(intent, "Open File"), documentRequestCode)
        intent.resolveActivity(requireContext().packageManager)
    }

    /**
     * Only used to recognise the file-manager result in onActivityResult.
     */
    var documentRequestCode=61726


    /**
     * Path of the local copy written for the latest file-manager pick; set by FileCopyCallback.
     */
    var lastCopiedPath=""

    /**
     * Replaces the list reference. Empty hides the document list and leaves the add row as it was.
     * Exactly maxDocuments (8) hides the add row, and any other count shows it.
     */
    override fun setDocuments(documentsArrayList: ArrayList<ReceiptItem>) {
        documents=documentsArrayList
        if(documentsArrayList.size==0){
            updateDocumentsView(false)
        }else if(documents.size==maxDocuments){
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentView)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentView)!!.visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentView)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llAddDocumentView)!!.visibility = View.VISIBLE
        }
    }

    /**
     * A plus tap opens the update sheet; its fromPlus argument is true only in edit mode with a
     * single item, matching the single-item lock in the adapter. A non-plus tap with isUpdate
     * false opens the delete sheet. A non-plus tap with isUpdate true does nothing.
     */
    override fun onItemAction(isUpdate: Boolean, fromPlus: Boolean, index: Int, item: LedvanceAddedItemModel?) {
        selectedIndex = index
        selectedItem = item
        if(fromPlus) {
            if((itemPk != -1 || itemPk == null) && itemList.size == 1) {
                showItemDialog("update",selectedIndex, selectedItem,true,totalUnits)
            }else{
                showItemDialog("update",selectedIndex, selectedItem,false,totalUnits)
            }
        }else{
            if(!isUpdate) {
                val sheet = DeleteBottomSheet(this@ReceiptEditFragment,index, item)
                val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
                transaction?.add(sheet, "delete")
                transaction?.commit()
            }
        }
    }

    /**
     * Records an id only for documents that came from the arguments; the test relies on
     * ReceiptItem equality.
     */
    override fun onDocumentSelected(document: ReceiptItem) {
        if (existingDocuments.contains(document)){
            itemIds.add(document.id)
        }
    }


    /**
     * Handles three cases: an insert appends, an update (fromPlus) replaces at the index, and
     * anything else removes at the index. Totals are then recomputed from the side-by-side lists;
     * units [2, 3] give 5. In edit mode a single remaining item is locked in the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onItemChanged(isInserted: Boolean,fromPlus: Boolean, index: Int, item: LedvanceAddedItemModel?) {
        selectedIndex = index
        selectedItem = item

        if (isInserted) {
            item?.let {
                itemList.add(it)

                // A null amount adds nothing to amountArray.
                it.amount?.toDouble()?.let { amount ->
                    amountArray.add(
                        amount
                    )
                }
                unitsArray.add(it.units)

            }
        } else {

            if (fromPlus) {
                item?.let {
                    itemList.set(index, it)
                    it.amount?.let { amount -> amountArray.set(selectedIndex, amount) }
                    unitsArray.set(selectedIndex, it.units)
                }
            } else {
                // The same position must be removed from all three lists to keep them aligned.
                itemList.removeAt(index)
                amountArray.removeAt(selectedIndex)
                unitsArray.removeAt(selectedIndex)
                // Only items present at load time have a server pk worth reporting; new items are
                // just dropped.
                if(initialItems.contains(selectedItem)){selectedItem?.let { removedItemIds.add(it.pk) }}
            }
        }
        "amo" + amountArray
        // Reset before summing so repeated calls don't add onto earlier totals.
        totalAmount=0.0
        totalUnits=0

        if (itemList.size == 0) {
            updateItemsView(false)

            requireView().findViewById<AppCompatTextView>(R.id.tvPointsAmount).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvQtyUnits).visibility = View.GONE
        } else {

            // Unlocked first, then locked again below only when the single-item edit condition
            // holds.
            itemAdapter?.singleItemLocked=false
            updateItemsView(true)
                if(unitsArray.size>0) {
                    for (unit in unitsArray){
                        totalUnits+=unit
                    }
                }
                if(amountArray.size>0) {
                    for (amount in amountArray){
                        totalAmount+=amount
                    }
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvQtyUnits).text = totalUnits.toString()
                requireView().findViewById<AppCompatTextView>(R.id.tvPointsAmount).text = totalAmount.toString()
            if("com.example.app"=="com.example.brand.alpha" ) {
                requireView().findViewById<AppCompatTextView>(R.id.tvPointsAmount).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvQtyUnits).visibility = View.VISIBLE
            }
            if(itemList.size==1) {
                if (itemPk != -1 || itemPk == null) {
                    // a single item in edit mode gets locked in the adapter
                    itemAdapter?.singleItemLocked=true
                }
            }
        }
        // A full refresh covers inserts, replacements and removals alike.
        itemAdapter?.notifyDataSetChanged()
    }

    /**
     * Uris and paths from the latest Matisse result, index-aligned with each other.
     */
    var selectedUris: List<Uri> = ArrayList()
    var selectedPaths: List<String> = ArrayList()
    /**
     * Grows with every Matisse pick and is never trimmed here; openImagePicker checks it against
     * the 10-picture cap.
     */
    var selectedPictures: List<String> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            val isPersist: Boolean = pickImageRequestCode == requestCode

            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

                // Matisse returns its selection under these extra keys; both extras and the Intent
                // itself are required by the !! operators.
                selectedUris = data!!.getParcelableArrayListExtra<Uri>("extra_result_selection")!!

                selectedPictures = selectedPictures +
                        data.getStringArrayListExtra("extra_result_selection_path")!!


                selectedPaths = data.getStringArrayListExtra("extra_result_selection_path")!!
                // The edit-button path loads the first picked uri into the receipt image and
                // stores its file path as imageUrl.
                if (pickFromGallery == true) {
                    Glide.with(mContext)
                        .load(selectedUris[0])
                        .into(view?.findViewById<ImageView>(R.id.ivReceiptPic)!!)
                    imageUrl = selectedPaths[0]
                } else {
                    var receiptPath = "" + selectedPaths[0]

                    if (selectedPaths != null) {
                        // Each picked uri becomes one document; isPersist is false here because
                        // the request code is 1.
                        for (index in selectedPaths.indices) {
                            val document = ReceiptItem(selectedUris[index], isPersist)
                            documents.add(document)
                        }
                        super.onActivityResult(requestCode, resultCode, data)
                    } else {
                        Toast.makeText(
                            activity,
                            "Something went wrong with camera, please capture receipt pic using camera application and try to pick it from gallery in this app.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            } else if (requestCode == pickImageRequestCode) {
                // If a single picked uri has no resolvable file path, handling ends before
                // anything is added or refreshed.
                if (data?.data != null && isPersist) {
                    val imagePath = CharUtils.getFilePath(context, data.data!!)
                    if (imagePath == null) {
                        return
                    }
                }
                    // A single pick arrives in data, and several picks arrive in clipData.
                    if (data?.data!=null && data.data!!.path != null) {
                        val document = ReceiptItem(data.data!!, isPersist,-1)
                        documents.add(document)
                    } else if(data?.clipData!=null) {
                        for (currentItem in 0 until data.clipData!!.itemCount) {
                            val document = ReceiptItem(data.clipData!!.getItemAt(currentItem).uri, isPersist,-1)
                            documents.add(document)
                        }

                    }
            } else if (requestCode == documentRequestCode && resultCode == Activity.RESULT_OK) {
                // Without a uri there is nothing to copy.
                val uri = data?.data ?: return
                // Copying runs in ImageCompressTask and FileCopyCallback adds the document later,
                // so the refresh below does not yet include it.
                ImageCompressTask(mContext, FileCopyCallback(isPersist,this,uri,data)).execute(uri)
            }


            // Scrolls to the newest document so the user sees what was just added.
            if (documents.size != 0) {
                updateDocumentsView(true)
                requireView().findViewById<RecyclerView>(R.id.rvAddedDocuments).scrollToPosition(documents.size - 1)
                documentAdapter?.notifyDataSetChanged()
            }

        }

    }



    /**
     * Pairs with the registration in onResume so no date events reach the fragment while it is
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    /**
     * Completes a file-manager pick once the copy finishes; it keeps the original uri and Intent
     * for that step.
     */
    class FileCopyCallback(private var flag: Boolean, private val fragment: ReceiptEditFragment,private val uri: Uri,private val intent: Intent) : ImageCompressTask.CompressCallback {

        @SuppressLint("NotifyDataSetChanged")
        override fun onFileCopied(result: String?) {
            // Every document added in this callback is created with the flag set to true.
            flag = true
            println("result is"+result)
            fragment.lastCopiedPath=result!!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val contentResolver = fragment.context!!.contentResolver
                val persistableMode = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // Keeps read access to the picked uri after restarts; this needs the persistable
                // grant requested in onOpenFileManager.
                contentResolver.takePersistableUriPermission(uri, persistableMode)
            }
            if (intent.data != null && intent.data!!.path != null) {
                // A single pick is stored as the uri of the local copy; clipData items below keep
                // their original uris.
                val newUri = Uri.fromFile(File(fragment.lastCopiedPath))
                fragment.documents.add(ReceiptItem(newUri, flag,-1))
            } else if(intent.clipData!=null) {
                for (currentItem in 0 until intent.clipData!!.itemCount) {
                    fragment.documents.add(ReceiptItem(intent.clipData!!.getItemAt(currentItem).uri, flag,-1))
                }

            }
            // Same refresh as in onActivityResult, done here because the copy finishes later.
            if (fragment.documents.size >= 1) {

                fragment.updateDocumentsView(true)
                fragment.requireView().findViewById<RecyclerView>(R.id.rvAddedDocuments).scrollToPosition(fragment.documents.size - 1)
                fragment.documentAdapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Keeps the context for the helpers and Glide calls that use mContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.led_receipt_status_fragment, container, false)
    }

    /**
     * POSTING runs this on the poster's thread, and the method writes to a view, so the event must
     * be posted from the main thread. The date is shown as yyyy-MM-dd.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        val sdf = SimpleDateFormat("yyyy-MM-dd",  Locale.US)
        requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.text=sdf.format(date)

    }

    /**
     * Both permission paths use permissionRequestCode, so this one handler serves the gallery
     * request from any SDK level.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // Only the first result (CAMERA, first in both request arrays) is checked. A denial
            // asks again only while the platform would still show the request.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                openImagePicker()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                requestCameraPermissions()
            }
        }
    }

    /**
     * The isRegistered check prevents a second registration when the fragment resumes again.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /**
     * Picks edit or create mode, fills the form, and builds both adapters. Click listeners are
     * wired last, and they use state set earlier in this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        if("com.example.app"=="com.example.brand.alpha"){
            requireView().findViewById<AppCompatTextView>(R.id.tvAddItem).text=getString(R.string.add_item_name)
            requireView().findViewById<TextView>(R.id.tvAddDocumentsOptional).text=getString(R.string.supporting_docs_optional)
        }
        if ("com.example.app"=="com.example.brand.beta"){
            requireView().findViewById<AppCompatTextView>(R.id.tvAddItem).text=getString(R.string.add_item_name)
            requireView().findViewById<TextView>(R.id.tvAddDocumentsOptional).text=getString(R.string.add_led_document_title)
        }
        // Null when there are no arguments, which the edit-mode tests below treat like a real pk.
        itemPk=arguments?.getInt("pk",-1)
        if("com.example.app"=="com.example.brand.beta"||"com.example.app"=="com.example.brand.gamma"){
            requireView().findViewById<LinearLayout>(R.id.llQty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llAmt).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.llQty).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llAmt).visibility = View.VISIBLE
        }

        if (itemPk!=-1 || itemPk==null) {
            // LedReceiptPicLoader runs in a coroutine on the main dispatcher.
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                LedReceiptPicLoader(this@ReceiptEditFragment).load()
            }



            requireView().findViewById<LinearLayout>(R.id.llEdit).visibility = View.VISIBLE

            requireView().findViewById<AppCompatEditText>(R.id.etReceiptNumber).setText(arguments?.getString("receipt_number"))
            requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text=arguments?.getString("receipt_date")
            requireView().findViewById<AppCompatEditText>(R.id.etDescription).setText(arguments?.getString("remarks"))
            arguments?.getString("approver_remarks")?.let {
                requireView().findViewById<LinearLayout>(R.id.ltApproverRemarks).visibility = View.VISIBLE
                requireView().findViewById<AppCompatEditText>(R.id.etApproverRemarks).setText(it)
            }
              // "item_list" is required in edit mode; without it a NullPointerException is thrown.
              var tempList =arguments?.getParcelableArrayList<LedvanceAddedItemModel>("item_list")
                itemList = tempList ?: throw NullPointerException()
                itemList.size.let {
                for (i in 0 until it) {


                    // Builds the side-by-side amount and unit lists that onItemChanged later keeps
                    // aligned.
                    itemList.get(i).amount?.let { amount -> amountArray.add(amount.toDouble()) }
                    unitsArray.add(itemList.get(i).units)
                }
            }
            // Same summing as onItemChanged, so the shown totals start out consistent.
            if(unitsArray.size>0) {
                for (unit in unitsArray){
                    totalUnits+=unit
                }
            }
            if(amountArray.size>0) {
                for (amount in amountArray){
                    totalAmount+=amount
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvPointsAmount).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvQtyUnits).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvQtyUnits).text = totalUnits.toString()
            requireView().findViewById<AppCompatTextView>(R.id.tvPointsAmount).text = totalAmount.toString()
            //initial items and items lists should be same
            initialItems.addAll(itemList)
            itemList.toString()

            // "document_list" is also required in edit mode and throws when absent.
            val listDoc: ArrayList<LedReceiptDetailsResponseModel.Attachment> = arguments?.getParcelableArrayList<LedReceiptDetailsResponseModel.Attachment>("document_list") ?:
            throw NullPointerException()

            // add documents
            scope.launch {
                // Dispatchers.Main queues this block, so the attachments are appended after
                // onViewCreated returns, into the same list given to DocumentAdapter below.
                listDoc.forEach {
                    val document = ReceiptItem(
                        Uri.parse(it.attachment),
                        true, it.id
                    )
                    existingDocuments.add(document)
                    documents.add(document)
                }
            }
            // update ui as per data found
            updateItemsView(true)
            // Shows the document area only when the arguments carried attachments.
            if(listDoc.size>0)
            updateDocumentsView(true)
            // theme the edit button
            var sharedPref: SharedPreferences = if (StringUtils.matchesPackage(mContext,  "com.example.brand.epsilon")) {
                mContext.getSharedPreferences("2131886204", Context.MODE_PRIVATE)
            } else {
                mContext.getSharedPreferences("token", Context.MODE_PRIVATE)
            }
            val userPref = sharedPref.edit()
            // The stored "dynamic_color" string is used as both the border colour and the text
            // colour of the edit button.
            var dynamicColorCode = sharedPref.getString("dynamic_color", "")
            val cornerRadius = 50f
            val shape = GradientDrawable()
            shape.cornerRadius = cornerRadius
            shape.setColor(Color.parseColor("#ffffff"))
            shape.setStroke(1, Color.parseColor(dynamicColorCode))

            requireView().findViewById<LinearLayout>(R.id.llEdit).background = shape
            requireView().findViewById<AppCompatTextView>(R.id.tvEditReceipt).setTextColor(  Color.parseColor(dynamicColorCode))
            requireView().findViewById<AppCompatTextView>(R.id.tvEditReceipt).visibility = View.VISIBLE

            requireView().findViewById<ImageView>(R.id.ivEditImg).setColorFilter( StringUtils.getThemeColor(mContext), PorterDuff.Mode.SRC_IN)

        }else{
            requireView().findViewById<LinearLayout>(R.id.llEdit).visibility = View.GONE
            // Create mode needs an ImageS under "data"; any other value makes the cast throw.
            imageData = arguments?.get("data") as ImageS
            imageUrl= imageData.path
                    Glide.with(mContext).load(imageUrl).into(requireView().findViewById<ImageView>(R.id.ivReceiptPic))

        }


        // The adapter gets the same itemList object that onItemChanged mutates, so
        // notifyDataSetChanged reflects each change.
        itemAdapter = ItemAdapter(mContext, itemList,this, true)

        // Same single-item lock rule as at the end of onItemChanged.
        if(itemList.size==1) {
            if (itemPk != -1 || itemPk == null) {
                itemAdapter?.singleItemLocked=true
            }
        }
        // Wraps the documents list that onActivityResult and FileCopyCallback append to.
        documentAdapter=DocumentAdapter(documents,mContext)
        requireView().findViewById<RecyclerView>(R.id.rvAddedItems).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                DividerItemDecoration(
                    mContext,
                    DividerItemDecoration.VERTICAL
                )
            )
            isNestedScrollingEnabled = false
            adapter = itemAdapter
        }

        requireView().findViewById<RecyclerView>(R.id.rvAddedDocuments).apply {
            // Documents scroll sideways in one row.
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = documentAdapter
        }

        documentAdapter?.setListener(this)

        // Each handler passes this fragment to the companion helper that holds the logic.
        requireView().findViewById<ImageView>(R.id.ivReceiptPic).setOnClickListener{
            onReceiptImageClick(this@ReceiptEditFragment, it)
        }
        requireView().findViewById<LinearLayout>(R.id.llAddItemView)!!.setOnClickListener {

            onAddItemClick(this@ReceiptEditFragment, it)
        }
        requireView().findViewById<LinearLayout>(R.id.llAddDocumentView)!!.setOnClickListener {

            onAddDocumentClick(this@ReceiptEditFragment, it)
        }
        requireView().findViewById<LinearLayout>(R.id.llEdit)!!.setOnClickListener {
            onEditClick(this@ReceiptEditFragment, it)
        }


        if("com.example.app"!="com.example.brand.delta") {
            requireView().findViewById<ImageView>(R.id.icAdd).setImageResource(R.drawable.ic_add_icon)
            requireView().findViewById<ImageView>(R.id.icAddDocument).setImageResource(R.drawable.ic_attach)

            requireView().findViewById<ImageView>(R.id.icAdd).setColorFilter(
                StringUtils.getThemeColor(
                    mContext
                ), PorterDuff.Mode.SRC_IN)
            requireView().findViewById<AppCompatTextView>(R.id.tvAddItem).setTextColor( Color.parseColor(ThemeHelper.getInstance(mContext).getThemeColor()))
            requireView().findViewById<ImageView>(R.id.icAddDocument).setColorFilter(
                StringUtils.getThemeColor(
                mContext),  PorterDuff.Mode.SRC_IN)
            requireView().findViewById<AppCompatTextView>(R.id.tvAddDocument).setTextColor( Color.parseColor(ThemeHelper.getInstance(mContext).getThemeColor()))
            requireView().findViewById<LinearLayout>(R.id.llAddedItems).setBackgroundColor(Color.WHITE)
        }


        // One calendar is shared by the listener and onDateClick, so the date dialog reopens on
        // the last picked date.
        val myCalendar=Calendar.getInstance()
        val date = DatePickerDialog.OnDateSetListener { p0, p1, p2, p3 ->
            onDatePicked(myCalendar,this@ReceiptEditFragment,p0,p1,p2,p3)
        }

        // onDateClick chooses between the plain date dialog and the range-limited calendar dialog.
        requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt)!!.setOnClickListener {
            onDateClick(this@ReceiptEditFragment, date,myCalendar,it)
        }



    }

    /**
     * Returns the displayed text: yyyy-MM-dd after a pick, or the "receipt_date" argument as
     * given.
     */
    override fun getReceiptDate(): String {
        return requireView().findViewById<AppCompatTextView>(R.id.tvDateOfReceipt).text?.trim().toString()
    }

    override fun getDescription(): String {
        return    requireView().findViewById<AppCompatEditText>(R.id.etDescription).text?.trim().toString()
    }


    /**
     * Edit mode returns only documents not loaded from the arguments; 2 loaded plus 1 added
     * returns 1. Create mode returns the documents list itself, not a copy.
     */
    override fun getNewDocuments(): ArrayList<ReceiptItem> {
        if (itemPk != -1 || itemPk == null) {
            newDocuments.clear()
            for (doc in documents) {
                contained=existingDocuments.contains(doc)
                if (!contained) newDocuments.add(doc)
            }
        return newDocuments
        }
        else return documents
    }

    /**
     * Same value as getPictureUrl: the current receipt picture path.
     */
    override fun getImageUrl(): String {
        return imageUrl
    }

    override fun getPictureUrl(): String {
        return imageUrl
    }

    /**
     * Returns the live list, so later edits show through the returned reference.
     */
    override fun getItems(): ArrayList<LedvanceAddedItemModel> {
        itemList.toString()
        return itemList
    }

    /**
     * Returns itemIds, the ids gathered by onDocumentSelected.
     */
    override fun getItemUnits(): ArrayList<Int> {
        return itemIds
    }

    /**
     * pks collected in onItemChanged when loaded items are deleted.
     */
    override fun getRemovedItemIds(): ArrayList<Int> {
        return removedItemIds
    }




}
