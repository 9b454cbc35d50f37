/*
 * Shows a self-nomination form for the category held in ThemeHelper: it fetches that category's
 * questions and a department list over REST, lists the questions in a RecyclerView through
 * NominationAdapter, and gathers answers, a department, a line manager and one attached file.
 * onCreate starts both requests, and onSuccess fills the question and department lists; the form
 * is first bound only when both lists hold entries. Answers come back through the adapter's
 * ButtonCallback methods, a line manager through LineManagerActivity (request code 1), and a file
 * through a picker dialog, onActivityResult and onDocumentTreeResult. Each of these rebuilds the
 * adapter through bindAdapter. Submit runs validateFields, then showConfirmDialog, which packs the
 * answers into a JSON array and hands them with the file details to EndActivity.
 */
package nomination.nominateyourself

import activity.userprofile.SelectContactActivity
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import nomination.linemanager.LineManagerActivity
import org.json.JSONArray
import org.json.JSONObject
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import androidx.appcompat.app.AlertDialog as AlertDialog2
import unnamed.ApiRequest
import androidx.core.content.ContextCompat
import unnamed.ImageCompressTask
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.NominationAdapter
import unnamed.NominationQuestion
import unnamed.OrgByRegCodeModel
import androidx.core.app.ActivityCompat
import unnamed.QuestionsModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.ThemeHelper
import unnamed.UploadResumeModel
import unnamed.ViewIds
import utils.AppController
import utils.BaseActivity
import java.io.File
import java.util.ArrayList

/**
 * The activity is the RestCallback for both of its requests and the ButtonCallback for every
 * adapter it builds, so responses and answer changes all come back into this one instance.
 */
class NominateYourselfActivity : BaseActivity(), RestCallback<Any>, NominationAdapter.ButtonCallback {
    /**
     * Holds the most recently picked file; the adapter's upload removal callback sets it back to
     * null.
     */
    var selectedFile: UploadResumeModel? = null
    /**
     * Set to this in onCreate and passed to each new NominationAdapter so answer changes reach
     * onAnswersChanged and onDescriptionAnswersChanged.
     */
    lateinit var buttonClickListner: NominationAdapter.ButtonCallback
    /**
     * Rebuilt from scratch on each showConfirmDialog call and read only when that dialog's submit
     * button is tapped.
     */
    private lateinit var ja:JSONArray

    /**
     * Stays null until the questions response arrives; bindAdapter and showConfirmDialog
     * dereference it with !!, so they must run only after that response.
     */
    var questions : ArrayList<NominationQuestion>? = null
    var questionType: Int? = null

    var questionLabel: String? = null
    /**
     * Parallel to questions by index: onSuccess appends exactly one type code (0 to 4) and one
     * label per question, in server order.
     */
    var questionTypes = ArrayList<Int>()
    var questionLabels = ArrayList<String>()

    var departmentNames = ArrayList<String>()
    var lineManagerNames = ArrayList<String>()
    /**
     * Replaced wholesale by the adapter callback; its keys are written out as question_id values
     * in showConfirmDialog.
     */
    private var answersMap: Map<String, String> = mutableMapOf<String, String>()
    private var multiLineAnswersMap: Map<String, String> = mutableMapOf<String, String>()

    private lateinit var sharedDatabase: ThemeHelper
    /**
     * Department results from the DEPARTMENT_LIST response; passed to each adapter as its choice
     * source.
     */
    private var orgs: ArrayList<OrgByRegCodeModel.Organization>? = null

    var selectedOrgName: String? = null
    /**
     * Filled with one name per department; together with questionTypes, its being non-empty
     * decides when the form is first bound.
     */
    var orgNames = ArrayList<String>()

    lateinit var nominateYourselfAdapter: NominationAdapter
    /**
     * The "pk_user" value returned by LineManagerActivity; an empty string means no line manager
     * has been chosen, and validateFields rejects it.
     */
    var selectedUserPk: String = ""
    var reviewerPk: Int = 0
    /**
     * Pk of the question whose type maps to 2 ("Document"); if several such questions exist, the
     * last one in the list is kept.
     */
    var fileQuestionId: Int = 0
    /**
     * String form of the chosen file's URI; an empty string means no file, which validateFields
     * reports as a missing upload.
     */
    var uploadedFileName: String = ""
    var fileFlag: Boolean = false
    private lateinit var dynamicColor:String
    private val imageRequestCode = 2
    private val contactRequestCode = 3
    private val selectedFiles = ArrayList<UploadResumeModel>()
    private var selectedFilePath: String = ""
    /**
     * Activity results and permission results arrive through separate callbacks, so
     * STORAGE_PERMISSION_CODE sharing the value 1 with the line-manager request code does not
     * collide.
     */
    private var OPEN_FILE_REQUEST_CODE = 61726
    private val STORAGE_PERMISSION_CODE = 1
    private val contactPermissionRequestCode = 101
    private val mediaPermissionRequestCode = 12123
    /**
     * The adapter sends whole maps rather than single edits, so each call replaces the stored map
     * instead of merging into it.
     */
    override fun onDescriptionAnswersChanged(mapMultiLine: Map<String, String>) {
        this.multiLineAnswersMap = mapMultiLine
    }
    override fun onAnswersChanged(map: MutableMap<String, String>) {
        this.answersMap = map
    }
    /**
     * Dispatches on request code: 1 is the line-manager pick, 2 and 3 are content picks from the
     * gallery chooser, and OPEN_FILE_REQUEST_CODE is a document pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intentData: Intent?) {
        super.onActivityResult(requestCode, resultCode, intentData)

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // bindAdapter is given selectedName directly because selectedUserPk is only
                // updated after it, on the next line.
                val selectedName = intentData!!.getStringExtra("pk_user")
                reviewerPk = intentData.getIntExtra("reviewer_pk", 0)
                // Rebinding keeps the current file name and flag so choosing a line manager does
                // not clear an attached file.
                bindAdapter(selectedName!!, uploadedFileName, fileFlag)
                selectedUserPk = selectedName
            }
        } else if (requestCode == contactRequestCode || requestCode == imageRequestCode) {
            // The boolean handed to UploadResumeModel is true only for contactRequestCode and
            // false for the gallery's imageRequestCode.
            val result = requestCode == contactRequestCode
            // A single picked URI becomes the upload and the form is rebound; this branch does not
            // check resultCode, so only the presence of data decides whether anything happens.
            if (intentData != null && intentData.data != null && intentData.data!!.path != null) {
                selectedFile = UploadResumeModel(intentData.data!!, result)

                fileFlag = selectedFile!!.isPdf
                uploadedFileName = selectedFile!!.uri.toString()
                bindAdapter(selectedUserPk, uploadedFileName, fileFlag)
                return
            }
            // For a multi-item selection each URI is appended to selectedFiles, but
            // uploadedFileName and the adapter are left as they were.
            if (intentData != null && intentData.clipData != null) {
                val mClipData = intentData.clipData!!

                for (currentItem in 0 until mClipData.itemCount) {
                    val item = intentData.clipData!!.getItemAt(currentItem)
                    val uri = item.uri
                    selectedFile = UploadResumeModel(uri, result)
                    selectedFiles.add(selectedFile!!)
                }
            }
        } else if (requestCode == OPEN_FILE_REQUEST_CODE && resultCode == RESULT_OK) {
            // ImageCompressTask works on the picked URI in the background and reports a path
            // string, which onDocumentTreeResult turns into the upload.
            if (intentData == null) return
            val directoryUri = intentData.data ?: return
            ImageCompressTask(this, object : ImageCompressTask.CompressCallback{
                @SuppressLint("NewApi")
                override fun onFileCopied(path: String?) {
                    onDocumentTreeResult(directoryUri, requestCode, intentData, path)
                }
            }).execute(directoryUri)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nominate_yourself)
        this.sharedDatabase = ThemeHelper.getInstance(this)
        dynamicColor = sharedDatabase.themeColor
        buttonClickListner = this


        // Questions are requested only when a network is available, while the department list is
        // requested either way; both responses are routed to onSuccess by their request type.
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).getNominateYourselfQuestions(
                AppController.getInstance().headers, sharedDatabase.categoryId, MyCallback<Any>(
                    this,
                    this, false,
                    this.getString(R.string.loading_data),
                    ApiRequest.RequestType.NOMINATE_YOURSELF_QUESTIONS
                )
            )
        } else AppController.getInstance().showAlert(
            this,
            true,
            this.getString(R.string.error),
            this.getString(R.string.no_internet_connection)
        )
        RestService.getInstance(this).getDepartmentsList(
            AppController.getInstance().headers, MyCallback<Any>(
                this,
                this, true,
                this.getString(R.string.loading_data),
                ApiRequest.RequestType.DEPARTMENT_LIST
            )
        )
        // Starting from empty lists means a re-created activity does not append names onto stale
        // entries.
        this.departmentNames.clear()
        this.lineManagerNames.clear()

        // The theme color is a color string; toColorInt and Color.parseColor both throw
        // IllegalArgumentException if it is not a recognised color format.
        var themePrimaryColor = ThemeHelper.getInstance(applicationContext).themeColor

        val buttonBackground = GradientDrawable().apply {
            setColor(themePrimaryColor.toColorInt())
            cornerRadius = 8f
        }

        findViewById<AppCompatButton>(ViewIds.btnSubmit).background = buttonBackground


        Glide.with(this).load(sharedDatabase.categoryIcon).placeholder(R.drawable.defaultprofilepic).apply(RequestOptions().transform(RoundedCorners(5))).into(findViewById<ImageView>(ViewIds.ivCategoryIcon))
        findViewById<TextView>(ViewIds.tvCategoryName).text = sharedDatabase.categoryName
        findViewById<AppCompatTextView>(ViewIds.tvTitleStatus).text = getString(R.string.nominate_yourself)

        val drawListTemp = GradientDrawable()
        drawListTemp.apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            setStroke(3, Color.parseColor(themePrimaryColor))
            cornerRadius = 10f
        }
        findViewById<LinearLayout>(ViewIds.categoryNameView).background = drawListTemp

        // Runs only if both lists already hold entries at this point; otherwise the first adapter
        // is built by onSuccess through bindAdapter once both responses are in.
        if(orgNames.size>0 && questionTypes.isNotEmpty()){
            NominationAdapter.textEdits.clear()
            NominationAdapter.descriptionEdits.clear()
            NominationAdapter.selectedDepartment = ""
            NominationAdapter.lastEditText = ""
            NominationAdapter.savedDescription = ""
            NominationAdapter.selectedDepartmentPk = 0

            nominateYourselfAdapter = NominationAdapter(buttonClickListner,this, questions!!, questionLabels, questionTypes, orgs, selectedUserPk, NominationAdapter.textEdits, NominationAdapter.descriptionEdits,
                NominationAdapter.selectedDepartment, NominationAdapter.selectedDepartmentPk, uploadedFileName, NominationAdapter.lastEditText, NominationAdapter.savedDescription, fileFlag)

            nominateYourselfAdapter.lineManagerListener = object : NominationAdapter.LineManagerClickListener {
                override fun onLineManagerSelected(departmentId: Int, deptName: String) {
                    val intent = LineManagerActivity.createIntent(this@NominateYourselfActivity,departmentId,deptName)
                    startActivityForResult(intent,1)
                }
            }
        }

        findViewById<AppCompatButton>(ViewIds.btnSubmit).setOnClickListener {
            // The adapter is rebuilt from the current shared state before validation. The click
            // does nothing until questions have loaded.
            if (questions == null) return@setOnClickListener
            nominateYourselfAdapter  = NominationAdapter(buttonClickListner,this, questions!!, questionLabels, questionTypes, orgs, selectedUserPk, NominationAdapter.textEdits, NominationAdapter.descriptionEdits,
                NominationAdapter.selectedDepartment, NominationAdapter.selectedDepartmentPk, uploadedFileName, NominationAdapter.lastEditText, NominationAdapter.savedDescription, fileFlag)
                // Any exception thrown during validation or while building the dialog is printed
                // and swallowed, so the click then ends with no dialog and no message.
                try {
                    if (validateFields()) {
                        showConfirmDialog()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
        }

        // The menu icon acts as a back button, calling the superclass back handling and then
        // closing the screen.
        findViewById<AppCompatImageView>(ViewIds.ivMenu).setOnClickListener {
            super.onBackPressed()
            finish()
        }


    }

    /**
     * Used by the rationale dialog's positive button: it closes that dialog and asks for
     * READ_CONTACTS again, but only on API 23 and above, where runtime permission requests exist.
     */
    private fun requestContactsPermission(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CONTACTS
                ),
                contactPermissionRequestCode
            )
        }
    }

    /**
     * Builds the bottom-anchored picker dialog offering the gallery, a document picker or cancel;
     * it is reached once storage access is granted or, on API 33 and above, after any permission
     * answer.
     */
    private fun showFileUploadDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(R.layout.upload_file_layout)

        dialog.window!!.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.background_dialog_rounded));
        val selectImage = dialog.findViewById<Button>(R.id.btOpenGallery)
        val openFileManager = dialog.findViewById<Button>(R.id.btOpenFileManager)
        val cancel = dialog.findViewById<Button>(R.id.tvCancel)

        // dynamicColor and sharedDatabase.themeColor come from the same ThemeHelper value, so the
        // cancel border and the filled buttons share one color.
        cancel.setTextColor(Color.parseColor(dynamicColor))

        val btnBackground = GradientDrawable()
        btnBackground.setColor(Color.parseColor(sharedDatabase.themeColor))
        btnBackground.cornerRadius = 8f

        selectImage.background = btnBackground
        openFileManager.background = btnBackground

        val border = GradientDrawable()

        border.setColor(Color.WHITE)
        border.cornerRadius = 8f
        border.setStroke(5, Color.parseColor(dynamicColor))

        cancel.background = border

        // The gallery route uses ACTION_GET_CONTENT for images, and its result returns under
        // imageRequestCode to the content-pick branch with the boolean false.
        selectImage.setOnClickListener {
            dialog.dismiss()
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            this.startActivityForResult(Intent.createChooser(intent, "Select Image"), imageRequestCode)
        }

        // The document route uses ACTION_OPEN_DOCUMENT, with EXTRA_MIME_TYPES limiting the choice
        // to PDF, Word, PowerPoint, Excel and plain text; its result returns under
        // OPEN_FILE_REQUEST_CODE.
        openFileManager.setOnClickListener {
            dialog.dismiss()

            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.flags =
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = "file/*"

            val mimeTypes = arrayOf(
                "application/pdf", "application/msword", "application/vnd.ms-powerpoint",
                "application/vnd.ms-excel", "text/plain"
            )

            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(
                Intent.createChooser(intent, "Open File"),
                OPEN_FILE_REQUEST_CODE
            )
            intent.resolveActivity(this.getPackageManager());

        }

        cancel.setOnClickListener { dialog.dismiss() }

        // Copies the dialog's window attributes, then makes it full width, content height and
        // pinned to the bottom with the DialogAnimation style.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        lp.windowAnimations = R.style.DialogAnimation
        dialog.window!!.attributes = lp
        dialog.show()

    }
    /**
     * Both responses pass through the gate after the when block, so whichever arrives second
     * triggers the first bind. For example, if departments arrive first, orgNames fills but
     * questionTypes is still empty and nothing binds; when the questions then arrive, both lists
     * are non-empty and the form binds.
     */
    override fun onSuccess(response: Response<Any?>?, b: ApiRequest.RequestType?) {
        when (b) {
            ApiRequest.RequestType.DEPARTMENT_LIST -> {
                // The body is cast straight to OrgByRegCodeModel; if its results list is null, the
                // orgs!! that follows throws.
                this.orgs = (response!!.body() as OrgByRegCodeModel).results as ArrayList<OrgByRegCodeModel.Organization>?
                if (this.orgs!!.size > 0) {
                    // Every department name is appended in order, so selectedOrgName ends up
                    // holding the last name; a second response of this type would append the names
                    // again.
                    for (i in this.orgs!!.indices) {
                        this.selectedOrgName = this.orgs!![i].name
                        this.orgNames.add(selectedOrgName!!)
                    }
                }
            }
            ApiRequest.RequestType.NOMINATE_YOURSELF_QUESTIONS -> {
                val model = response!!.body() as QuestionsModel
                model.toString()
                this.questions = model.results
                if (this.questions!!.size > 0) {
                    for (i in this.questions!!.indices) {
                        // Maps the server's question type text to the adapter's view codes; any
                        // unrecognised text falls back to 0, a one-line text box. For example,
                        // "Document" becomes 2, and that question's pk is kept as fileQuestionId.
                        questionType = when (questions!![i].question_type) {
                            "One Liner textbox" -> 0
                            "Multiple line text" -> 1
                            "Document" -> 2
                            "Departmentchoice" -> 3
                            "Linemanagerchoice" -> 4
                            else -> 0
                        }
                        questionLabel = questions!![i].question_lable

                        if(questionType == 2){
                            fileQuestionId = questions!![i].pk
                        }
                        this.questionLabels.add(questionLabel!!)
                        questionTypes.add(questionType!!)
                    }
                }
            }
            else -> {}
        }
        // Before the first bind, the adapter's shared static state is reset so values left from an
        // earlier form do not appear, and the form starts with no line manager, no file and the
        // flag false.
        if(orgNames.size>0 && questionTypes.isNotEmpty()){
            NominationAdapter.selectedDepartment = ""
            NominationAdapter.lastEditText = ""
            NominationAdapter.savedDescription = ""
            NominationAdapter.selectedDepartmentPk = 0

            NominationAdapter.textEdits.clear()
            NominationAdapter.descriptionEdits.clear()

            bindAdapter("", "", false)
        }

    }
    /**
     * Rebinds first, then builds the answer array in this order: one-line answers, multi-line
     * answers, then one entry per department question (selectedDepartment) and per line-manager
     * question (selectedUserPk). For example, answersMap {"12":"A"} plus department question 15
     * set to "Sales" gives
     * [{"question_id":"12","answer":"A"},{"question_id":"15","answer":"Sales"}]. Document
     * questions add no entry; the file travels in separate extras.
     */
    fun showConfirmDialog() {
            bindAdapter(selectedUserPk, uploadedFileName, fileFlag)

            ja = JSONArray()
            for ((key, value) in answersMap) {
                val jo = JSONObject()
                jo.put("question_id", key)
                jo.put("answer", value)
                ja.put(jo)
            }
            for ((key, value) in multiLineAnswersMap) {
                val jo = JSONObject()
                jo.put("question_id", key)
                jo.put("answer", value)

                ja.put(jo)
            }

            if(questionTypes.isNotEmpty()){
                for(index in questionTypes.indices) {
                    if (questionTypes[index] == 3) {
                        val jo = JSONObject()
                        // Indexing questions by a questionTypes index relies on both lists being
                        // aligned, which holds because onSuccess appends one type per question in
                        // the same loop.
                        jo.put("question_id", questions!![index].pk.toString())
                        jo.put("answer", NominationAdapter.selectedDepartment)

                        ja.put(jo)
                    }
                    if(questionTypes[index] == 4){
                        val jo = JSONObject()
                        jo.put("question_id", questions!![index].pk.toString())
                        jo.put("answer", selectedUserPk)

                        ja.put(jo)
                    }
                }
            }

            val confirmDialog = Dialog(this)
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            // The dialog cannot be dismissed by back or by an outside tap, so it closes only
            // through Cancel or Submit.
            confirmDialog.setCancelable(false)

            confirmDialog.setContentView(R.layout.reset_selection_appreciate_filter_layout)
            confirmDialog.window!!.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.background_dialog_rounded));

            val yes = confirmDialog.findViewById<Button>(R.id.btnConfirm)
            yes.text = getString(R.string.submit)
            val cancel = confirmDialog.findViewById<Button>(R.id.btnCancel)

            val title = confirmDialog.findViewById<TextView>(R.id.tvTitleText)
            val text = confirmDialog.findViewById<TextView>(R.id.tvTextConfirm)
            confirmDialog.findViewById<ImageView>(R.id.imgAlert)
                .setBackgroundResource(R.drawable.ic_question_mark)

            title.visibility = View.GONE
            cancel.setTextColor(Color.parseColor(sharedDatabase.themeColor))
            val categoryList = getString(R.string.submit_dialog_confirm)+" <b>"+'"'+getString(R.string.ideas_award)+'"'+"</b>"

            text.text = Html.fromHtml(String.format(categoryList))

            // Snapshots the category id, reviewer pk, file question id, file name and JSON string
            // into extras for EndActivity, then finishes this screen so back does not return to
            // the filled form.
            yes.setOnClickListener {
                val categoryId = this.sharedDatabase.categoryId.toString()
                val reviewerPk = this.reviewerPk.toString()
                val fileQuestionId = this.fileQuestionId.toString()
                val fileUpload = this.uploadedFileName
                val jsonArray = this.ja.toString()

                val intent = Intent(
                    this,
                    EndActivity::class.java
                )
                intent.putExtra(
                    "categoryId",
                    categoryId
                )
                intent.putExtra("reviewer_pk", reviewerPk)
                intent.putExtra("qId", fileQuestionId)
                intent.putExtra("fileName", fileUpload)
                intent.putExtra("endDetails", jsonArray)

                this.startActivity(intent)
                this.finish()
                confirmDialog.dismiss()
            }

            cancel.setOnClickListener { v: View? -> confirmDialog.dismiss() }

            val drawYes = GradientDrawable()
            drawYes.setColor(Color.parseColor(dynamicColor))
            drawYes.cornerRadius = 8f
            yes.background = drawYes

            val drawNo = GradientDrawable()
            drawNo.setColor(Color.WHITE)
            drawNo.cornerRadius = 8f
            drawNo.setStroke(5, Color.parseColor(dynamicColor))
            cancel.background = drawNo

            // Uses the same full-width, bottom-anchored window layout as the upload dialog.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(confirmDialog.window!!.attributes)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = R.style.DialogAnimation
            confirmDialog.window!!.attributes = lp

            confirmDialog.show()
    }

    /**
     * Checks in a fixed order: any empty answer string, an empty department or no line manager
     * gives the "please enter fields" alert; only when those pass does a missing file give the
     * "please upload" alert. Only answers already present in the two maps are checked, so a
     * question with no map entry is not caught here.
     */
    private fun validateFields(): Boolean {
        var isValid = true

        val totalSize = NominationAdapter.textEdits.size+NominationAdapter.descriptionEdits.size

        // contains("") is true when any single stored answer is an empty string, not only when all
        // of them are.
        val areAllAnswersEmpty = answersMap.values.contains("") || multiLineAnswersMap.values.contains("")

        if (areAllAnswersEmpty || NominationAdapter.selectedDepartment == "" || (selectedUserPk == "")) {
            AppController.getInstance().showAlert(
                this,
                android.R.color.holo_red_dark,
                this.getString(R.string.error),
                this.getString(R.string.please_enter_fields)
            )
            isValid = false
        } else if (uploadedFileName == "") {
            AppController.getInstance().showAlert(
                this,
                android.R.color.holo_red_dark,
                this.getString(R.string.error),
                this.getString(R.string.please_upload_file)
            )
            isValid = false
        } else {
            isValid = true
        }
        return isValid
    }

    /**
     * s is the line-manager pk, fileName the upload's URI string and b the file flag. A new
     * adapter is built on every call and given the adapter's static text, description, department
     * and saved-text values, so whatever the old instance stored there is passed on to its
     * replacement. questions must already be loaded because of the !!.
     */
    private fun bindAdapter(s: String, fileName: String, b: Boolean) {
        // A department string of "null" is turned into "" so validateFields treats it as
        // unselected.
        if(NominationAdapter.selectedDepartment == "null"){
            NominationAdapter.selectedDepartment = ""
        }
            nominateYourselfAdapter =
                NominationAdapter(
                    buttonClickListner,
                    this,
                    questions!!,
                    questionLabels,
                    questionTypes,
                    orgs,
                    s,
                    NominationAdapter.textEdits,
                    NominationAdapter.descriptionEdits,
                    NominationAdapter.selectedDepartment,
                    NominationAdapter.selectedDepartmentPk,
                    fileName,
                    NominationAdapter.lastEditText,
                    NominationAdapter.savedDescription,
                    b
                )

        // Each call assigns a new layout manager and the new adapter, replacing whatever the
        // RecyclerView held before.
        val rvReportList = findViewById<RecyclerView>(ViewIds.rvNominateYourself).apply {
            layoutManager = LinearLayoutManager(this@NominateYourselfActivity,RecyclerView.VERTICAL,false)
            adapter = nominateYourselfAdapter
        }

        nominateYourselfAdapter.questions.size
        // Gives the adapter its own new list holding the loaded questions, then notifies it to
        // redraw every row.
        nominateYourselfAdapter.questions = ArrayList() // All the rows data from server
        nominateYourselfAdapter.questions.addAll(questions!!)
        nominateYourselfAdapter.notifyDataSetChanged()

        // Listeners must be set again after every bind because each bind creates a fresh adapter;
        // a line-manager pick starts LineManagerActivity with request code 1, handled at the top
        // of onActivityResult.
        nominateYourselfAdapter.lineManagerListener = object : NominationAdapter.LineManagerClickListener {
            override fun onLineManagerSelected(departmentId: Int, dept: String) {
                val intent = LineManagerActivity.createIntent(this@NominateYourselfActivity,departmentId,dept)
                startActivityForResult(intent,1)
            }
        }

        // Set up the callback for file uploads
        nominateYourselfAdapter.uploadListener = object : NominationAdapter.UploadListener {
            // With READ_EXTERNAL_STORAGE already granted the picker opens at once; otherwise the
            // request's answer arrives under STORAGE_PERMISSION_CODE in
            // onRequestPermissionsResult.
            override fun onUploadRequested() {
                    if(ContextCompat.checkSelfPermission(this@NominateYourselfActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        showFileUploadDialog()
                    }else{
                        ActivityCompat.requestPermissions(
                            this@NominateYourselfActivity,
                            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                            STORAGE_PERMISSION_CODE
                        )
                    }
                }
            // Clearing the name makes validateFields demand a file again; fileFlag keeps its last
            // value until the next pick sets it.
            override fun onUploadRemoved() {
                uploadedFileName = ""
                selectedFile = null
            }
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == contactPermissionRequestCode) {
            // The contact result is acted on only below API 30. On API 30 and above,
            // granting does nothing further here.
            if (Build.VERSION.SDK_INT < 30) {
                // Ends true only if every result is granted and at least one result exists; for
                // example [GRANTED, DENIED] gives false, and an empty array leaves it false.
                var isAllGranted = false
                // Check if all permissions are granted
                for (result in grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = true
                    } else {
                        isAllGranted = false
                        break
                    }
                }
                if (isAllGranted) {
                    val intent = Intent(this@NominateYourselfActivity, SelectContactActivity::class.java)
                    startActivityForResult(intent, 5)
                } else {
                    // Check if we should show an explanation
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@NominateYourselfActivity, Manifest.permission.READ_CONTACTS)) {
                        // Show an explanation to the user
                        val builder = AlertDialog2.Builder(this@NominateYourselfActivity)
                        builder.setTitle(getString(R.string.need_permission))
                        builder.setMessage(getString(R.string.app_need_contact_permission))

                        // Set up the buttons
                        builder.setPositiveButton(getString(R.string.grant)
                        ) { dialog: DialogInterface?, which: Int ->
                            // Ask for the permission again
                            requestContactsPermission(
                                dialog!!,
                                which
                            )
                        }
                        builder.setNegativeButton(getString(R.string.cancel)
                        ) { dialog: DialogInterface?, which: Int ->
                            // User cancelled the dialog
                            onCancelPermissionDialog(
                                dialog!!,
                                which
                            )
                        }

                        // Show the dialog
                        builder.show()
                    } else {
                        // Permission was denied or request was cancelled
                        Toast.makeText(
                            this@NominateYourselfActivity,
                            R.string.unable_to_get_permission,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }else if(requestCode == STORAGE_PERMISSION_CODE){
            // On API 33 and above the picker opens whatever the answer was; below that, only when
            // the first result is a grant.
            if(Build.VERSION.SDK_INT >= 33 || (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)){
                showFileUploadDialog()
            }
        }else if(requestCode == mediaPermissionRequestCode){
            // The first two results are read as the write and read grants, and the picker opens
            // only if both are granted.
            if(grantResults.isNotEmpty()){
                val write = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val read = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (write && read) {
                    showFileUploadDialog()
                } else {
                    Toast.makeText(applicationContext, "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * The negative button only closes the rationale dialog; no further request is made.
     */
    private fun onCancelPermissionDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Receives the path reported by ImageCompressTask, which must be non-null because of the !!.
     * It takes a persistable read grant on the picked URI, then records the path as the upload and
     * rebinds the form.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun onDocumentTreeResult(tree: Uri, requestCode: Int, intentData: Intent?, result: String?) {
        var isPdf = false

        println("result is" + result)
        this.selectedFilePath= result!!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            contentResolver.takePersistableUriPermission(
                tree,
                takeFlags
            )
        }
        // When called from onActivityResult, requestCode is always OPEN_FILE_REQUEST_CODE, so
        // isPdf is set to true there.
        if (requestCode == OPEN_FILE_REQUEST_CODE) isPdf = true

        if (intentData != null && intentData.data != null && intentData.data!!.path != null) {
            val uri = Uri.fromFile(File(this.selectedFilePath))
            selectedFile = UploadResumeModel(uri, isPdf)
            fileFlag = selectedFile!!.isPdf
            uploadedFileName = selectedFile?.uri.toString()
            bindAdapter(selectedUserPk, uploadedFileName, fileFlag)
            return
        }
        // As in onActivityResult, extra items from a multi-selection only go into selectedFiles,
        // and uploadedFileName is not changed.
        if (intentData != null && intentData.clipData != null) {
            val mClipData = intentData.clipData!!
            for (currentItem in 0 until mClipData.itemCount) {
                val item = intentData.clipData!!.getItemAt(currentItem)
                val uri = item.uri
                selectedFile = UploadResumeModel(uri, isPdf)
                selectedFiles.add(selectedFile!!)
            }
        }
    }

    /**
     * Nothing happens on failure: if the questions request fails, questions stays null, no form is
     * bound and the submit click returns at once.
     */
    override fun onFailure(call: Call<Response<Any?>?>?, t: Throwable?, b: ApiRequest.RequestType?) {
    }
}
