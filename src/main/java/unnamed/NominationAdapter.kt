/*
 * Renders a nomination form in a RecyclerView with one row per question, choosing each row's
 * layout from the parallel questionTypes list: single-line text, multi-line text, document upload,
 * department picker or line-manager search. Text rows write what is typed into answers or
 * descriptionAnswers, keyed by question pk, and pass the whole map to ButtonCallback after each
 * change; they also append AnswerEntry records to the companion lists. Upload, removal and
 * line-manager taps are forwarded to UploadListener and LineManagerClickListener, which must be
 * assigned before those rows are tapped. The department picked in the spinner row is stored in
 * companion fields and in selectedPk, and the search row only calls out once selectedPk is
 * non-zero.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import java.util.Locale
import utils.AppController

/**
 * questions and questionTypes are read by the same position, so questionTypes needs an entry for
 * each question. editList and editListDescriptions hold AnswerEntry records used to refill text
 * rows. lineManager, filePath, departmentName and selectedPk seed the values shown in the search,
 * upload and department rows. questionLabelArray, nomTitle and nomDescription are not kept as
 * properties.
 */
class NominationAdapter(
    private val buttonCallback: ButtonCallback,
    private val context: Context,
    var questions: ArrayList<NominationQuestion>,
    questionLabelArray: ArrayList<String>,
    private val questionTypes: ArrayList<Int>,
    private val departments: ArrayList<OrgByRegCodeModel.Organization>?,
    private val lineManager: String,
    private var editList: ArrayList<AnswerEntry>,
    private var editListDescriptions: ArrayList<AnswerEntry>,
    private var departmentName: String,
    private var selectedPk: Int,
    private var filePath: String,
    nomTitle: String?,
    nomDescription: String?,
    private var showFileName: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var boundTexts = ArrayList<String?>()
    private var boundDescriptions = ArrayList<String?>()
    /**
     * Answers of single-line rows, keyed by the question pk as a string. LinkedHashMap keeps keys
     * in the order the rows first bind, and the same map instance is handed to ButtonCallback each
     * time.
     */
    private val answers: MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * Same as answers but for multi-line rows, reported through onDescriptionAnswersChanged.
     */
    private val descriptionAnswers: MutableMap<String, String> = LinkedHashMap<String, String>()
    /**
     * Both listeners are lateinit. Tapping the search name before lineManagerListener is set, or
     * the upload or remove controls before uploadListener is set, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lineManagerListener: LineManagerClickListener
    lateinit var uploadListener: UploadListener

    override fun getItemCount(): Int {
        return questions.size
    }

    inner class EditTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionLabel: TextView = itemView.findViewById<TextView>(R.id.tvOneLiner)
        var answerEditText: EditText = itemView.findViewById<EditText>(R.id.etOneLiner)
        /**
         * Remembers the watcher attached on the last bind so onBindViewHolder can detach it when
         * the holder is reused; otherwise the old watcher would keep writing into the previous
         * question's key.
         */
        var watcher: TextWatcher? = null
    }

    inner class DescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionLabel: TextView = itemView.findViewById<TextView>(R.id.tvMultiLiner)
        var answerEditText: EditText = itemView.findViewById<EditText>(R.id.etMultiLiner)
        /**
         * Same role as in EditTextViewHolder, for the multi-line field.
         */
        var watcher: TextWatcher? = null
    }

    /**
     * Holds both states of the upload row: uploadLayout is the upload button, attachmentLayout
     * with documentLayout or resumeIcon shows the chosen file, and removeIcon clears it.
     */
    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var questionTitle: TextView
        var uploadLayout: RelativeLayout
        var documentLayout: RelativeLayout
        var attachmentLayout: RelativeLayout
        var attachmentName: TextView
        var resumeIcon: AppCompatImageView
        var removeIcon: AppCompatImageView
        var mimeName: TextView
        var crossButton: LinearLayout

        init {
            questionTitle = itemView.findViewById<TextView>(R.id.tvDocumentTitle)
            uploadLayout = itemView.findViewById<RelativeLayout>(R.id.btUploadResume)
            documentLayout = itemView.findViewById<RelativeLayout>(R.id.rlDocLayout)
            attachmentLayout = itemView.findViewById<RelativeLayout>(R.id.rlAttachmentLayout)
            attachmentName = itemView.findViewById<TextView>(R.id.tvAttachmentName)
            resumeIcon = itemView.findViewById<AppCompatImageView>(R.id.ivResume)
            removeIcon = itemView.findViewById<AppCompatImageView>(R.id.ivRemoveResume)
            mimeName = itemView.findViewById<TextView>(R.id.tvMimeName)
            crossButton = itemView.findViewById<LinearLayout>(R.id.llCrossButton)
        }
    }

    /**
     * Shows the question title and the current department name, which opens the picker when
     * tapped.
     */
    inner class SpinnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView
        var departmentNameView: TextView

        init {
            this.titleView = itemView.findViewById<TextView>(R.id.tvTitleChoice)
            departmentNameView = itemView.findViewById<TextView>(R.id.spinnerDepartmentName)
        }
    }

    /**
     * Shows the line-manager question and the manager's name; tapping the name starts the manager
     * selection.
     */
    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var searchLabel: TextView
        var searchNameView: TextView

        init {
            searchLabel = itemView.findViewById<TextView>(R.id.tvSearch)
            searchNameView = itemView.findViewById<TextView>(R.id.tvSearchName)
        }
    }

    /**
     * Maps the questionTypes value at a position to a view type: 0 single-line, 1 multi-line, 2
     * document, 3 department picker, 4 line-manager search. Any other value, such as 7, falls
     * through to 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < questionTypes.size) {
            if (questionTypes.get(position) != null && questionTypes.get(position) == 0) {
                return 0
            }
        }
        if (questionTypes.get(position) != null && questionTypes.get(position) == 1) {
            return 1
        } else if (questionTypes.get(position) != null && questionTypes.get(position) == 2) {
            return 2
        } else if (questionTypes.get(position) != null && questionTypes.get(position) == 3) {
            return 3
        } else if (questionTypes.get(position) != null && questionTypes.get(position) == 4) {
            return 4
        } else {
            return 0
        }
    }

    /**
     * Inflates the layout for the type from getItemViewType; since that method only returns 0 to
     * 4, the throwing branch is reached only if another type is passed in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val v1 = LayoutInflater.from(context)
                    .inflate(R.layout.edit_text_layout_view, parent, false)
                EditTextViewHolder(v1)
            }

            1 -> {
                val v2 = LayoutInflater.from(context)
                    .inflate(R.layout.multi_liner_view_layout, parent, false)
                DescriptionViewHolder(v2)
            }

            2 -> {
                val v3 = LayoutInflater.from(context)
                    .inflate(R.layout.item_documents_layout, parent, false)
                DocumentViewHolder(v3)
            }

            3 -> {
                val v4 = LayoutInflater.from(context)
                    .inflate(R.layout.spinner_layout_nomination, parent, false)
                SpinnerViewHolder(v4)
            }

            4 -> {
                val v5 = LayoutInflater.from(context)
                    .inflate(R.layout.search_txt_layout_nomination, parent, false)
                SearchViewHolder(v5)
            }

            else -> throw RuntimeException("No match for " + viewType)
        }
    }

    /**
     * Asks InputMethodManager to toggle the soft keyboard with SHOW_FORCED; called from the text
     * rows' click listeners right after they request focus.
     */
    private fun showKeyboard() {
        val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * Last AnswerEntry built by either text watcher, holding the field text and the holder's
     * adapter position at that moment.
     */
    var currentEdit: AnswerEntry? = null

    /**
     * Holders are reused by RecyclerView, so each branch sets its label text and listeners again
     * rather than relying on what a previous bind left.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        boundTexts.clear()
        boundDescriptions.clear()
        if (holder is EditTextViewHolder) {
            val editHolder = holder
            editHolder.questionLabel.clearComposingText()
            editHolder.answerEditText.clearComposingText()
            editHolder.questionLabel.setText(questions.get(position).question_lable)
            //When Text control will b clicked Keyboard will display

            editHolder.answerEditText.setOnClickListener { v ->
                editHolder.answerEditText.setClickable(true)
                editHolder.answerEditText.setCursorVisible(true)
                editHolder.answerEditText.setFocusable(true)
                editHolder.answerEditText.setFocusableInTouchMode(true)
                editHolder.answerEditText.requestFocus()
                this@NominationAdapter.showKeyboard()
            }

            // Detaching the previous watcher before setText keeps the refill from firing it and
            // from writing this question's text under another question's pk.
            editHolder.watcher?.let { editHolder.answerEditText.removeTextChangedListener(it) }
            // Starts from the answer stored for this question's pk, or an empty string if nothing
            // has been stored yet.
            editHolder.answerEditText.setText(answers[questions.get(position).pk.toString()] ?: "")
            editHolder.adapterPosition

            // Refilling from editList runs only once something has been typed in any single-line
            // row (textEdits is shared by all adapters) and a line manager or file is already set.
            // Each editList entry whose position equals this holder's position sets the text, so
            // the last match wins: entries (2,"Jo") then (2,"John") leave "John" in row 2.
            if (textEdits.size > 0) {
                if (lineManager != "" || filePath != "") {
                    //Restore the text of EditText from here
                    if (editList.size > 0) {
                        var i = 0
                        val size = editList.size
                        while (i < size) {
                            if (editList.get(i).position == editHolder.adapterPosition) {
                                editHolder.answerEditText.setText(editList.get(i).text)
                            }
                            i++
                        }
                    }
                }
            }
            // Attached only after the refill, so setting the text above is not reported as an
            // edit.
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                }

                override fun afterTextChanged(s: Editable?) {
                    // The pk key uses the position captured at bind time, while the AnswerEntry
                    // uses the holder's current adapter position.
                    answers[questions.get(position).pk.toString()] = holder.answerEditText.text.toString()
                    buttonCallback.onAnswersChanged(answers)

                    currentEdit = AnswerEntry(holder!!.answerEditText.text.toString(), holder!!.getAdapterPosition())
                    // Each change appends a new entry, so textEdits grows with every keystroke
                    // instead of keeping one entry per row.
                    textEdits.add(currentEdit!!)
                }
            }
            editHolder.answerEditText.addTextChangedListener(textWatcher)
            editHolder.watcher = textWatcher

            // Stores the shown text and notifies the callback on every bind, so restored or empty
            // answers reach the callback even if the user never types in this row.
            answers[questions.get(position).pk.toString()] = editHolder.answerEditText.text.toString()
            buttonCallback.onAnswersChanged(answers)
        } else if (holder is DescriptionViewHolder) {
            val descriptionHolder = holder
            descriptionHolder.questionLabel.setText(questions.get(position).question_lable)
            //When Text control will b clicked Keyboard will display

            descriptionHolder.answerEditText.setOnClickListener { v ->


                descriptionHolder.answerEditText.setClickable(true)
                descriptionHolder.answerEditText.setCursorVisible(true)
                descriptionHolder.answerEditText.setFocusable(true)
                descriptionHolder.answerEditText.setFocusableInTouchMode(true)
                descriptionHolder.answerEditText.requestFocus()
                this@NominationAdapter.showKeyboard()
            }
            // Detached first for the same reason as in the single-line branch; unlike that branch,
            // the field is not reset from descriptionAnswers here.
            descriptionHolder.watcher?.let { descriptionHolder.answerEditText.removeTextChangedListener(it) }
            descriptionHolder.adapterPosition
            // Same refill rule as for single-line rows, gated on descriptionEdits and reading
            // editListDescriptions; lastDescriptionText keeps the last matching text.
            if (descriptionEdits.size > 0) {
                if (lineManager != "" || filePath != "") {
                    //Restore the text of EditText from here
                    if (editListDescriptions.size > 0) {
                        var i = 0
                        val descriptionSize = editListDescriptions.size
                        while (i < descriptionSize) {
                            if (editListDescriptions.get(i).position == descriptionHolder.adapterPosition) {
                                descriptionHolder.answerEditText.setText(editListDescriptions.get(i).text)
                                lastDescriptionText = descriptionHolder.answerEditText.text.toString()
                            }
                            i++
                        }
                    }
                    // savedDescription takes lastDescriptionText even when no entry matched this
                    // row, so it can hold text from an earlier bind.
                    savedDescription = lastDescriptionText
                }
            }
            val descriptionWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Same bookkeeping as the single-line watcher, writing into descriptionAnswers
                    // and descriptionEdits.
                    descriptionAnswers[questions.get(position).pk.toString()] =
                        descriptionHolder.answerEditText.text.toString()
                    buttonCallback.onDescriptionAnswersChanged(descriptionAnswers)

                    currentEdit = AnswerEntry(holder!!.answerEditText.text.toString(), holder!!.getAdapterPosition())
                    descriptionEdits.add(currentEdit!!)
                }
            }
            descriptionHolder.answerEditText.addTextChangedListener(descriptionWatcher)
            descriptionHolder.watcher = descriptionWatcher
            // As in the single-line branch, the current text is stored and reported on every bind.
            descriptionAnswers[questions.get(position).pk.toString()] =
                descriptionHolder.answerEditText.text.toString()
            buttonCallback.onDescriptionAnswersChanged(descriptionAnswers)
        } else if (holder is DocumentViewHolder) {
            val documentHolder = holder
            documentHolder.questionTitle.setText(questions.get(position).question_lable)
            // Rounded rectangle in the theme color, used as the upload button background at 70%
            // opacity; Color.parseColor throws IllegalArgumentException on a color string it
            // cannot parse.
            val shape = GradientDrawable()
            shape.setShape(GradientDrawable.RECTANGLE)
            shape.setColor(Color.parseColor(ThemeHelper.getInstance(context).getThemeColor()))
            shape.cornerRadius = 40f

            documentHolder.uploadLayout.setAlpha(0.7f)
            documentHolder.uploadLayout.setBackground(shape)
            documentHolder.uploadLayout.setVisibility(View.VISIBLE)
            // The upload button only asks uploadListener to start the pick; this row shows a file
            // only through filePath, which comes from the constructor.
            documentHolder.uploadLayout.setOnClickListener { view -> uploadListener.onUploadRequested() }

            // getPath runs even when filePath is empty, but its result is only read when a file is
            // set and showFileName is true.
            val path =
                FileUtils.getPath(context, filePath.toUri())
            if (filePath != "") {
                documentHolder.uploadLayout.setVisibility(View.GONE)
                documentHolder.attachmentLayout.setVisibility(View.VISIBLE)
                documentHolder.crossButton.setVisibility(View.VISIBLE)
                if (showFileName) {
                    documentHolder.resumeIcon.setVisibility(View.GONE)
                    documentHolder.documentLayout.setVisibility(View.VISIBLE)
                    // The name is the text after the last slash and the extension the text after
                    // the last dot: "/docs/award.pdf" gives "award.pdf" and "pdf", which picks the
                    // pdf background and the label "PDF". With no dot, lastIndexOf returns -1 and
                    // the whole path becomes the extension.
                    documentHolder.attachmentName.setText(path.substring(path.lastIndexOf("/") + 1))
                    val extension = path.substring(path.lastIndexOf(".") + 1)
                    if (extension.equals("pdf", ignoreCase = true)) {
                        documentHolder.mimeName.background = ContextCompat.getDrawable(context, R.drawable.pdf_mime_background)
                    } else {
                        documentHolder.mimeName.background = ContextCompat.getDrawable(context, R.drawable.doc_mime_background)
                    }
                    documentHolder.mimeName.setText(extension.uppercase(Locale.getDefault()))
                } else {
                    documentHolder.resumeIcon.setVisibility(View.VISIBLE)
                    documentHolder.documentLayout.setVisibility(View.GONE)
                    // Without showFileName the file is shown as an image: Glide loads filePath
                    // into resumeIcon as a bitmap.
                    Glide.with(documentHolder.resumeIcon).asBitmap().load(filePath).into(documentHolder.resumeIcon)
                }
            } else {
                documentHolder.attachmentLayout.setVisibility(View.GONE)
            }
            documentHolder.removeIcon.setColorFilter(Color.parseColor(ThemeHelper.getInstance(context).getThemeColor()))
            // Removing also clears filePath and tells uploadListener, so a later rebind does not
            // show the attachment again.
            documentHolder.removeIcon.setOnClickListener { view ->
                if (view == documentHolder.removeIcon) {
                    documentHolder.attachmentLayout.setVisibility(View.GONE)
                    documentHolder.documentLayout.setVisibility(View.GONE)
                    documentHolder.uploadLayout.setVisibility(View.VISIBLE)
                    documentHolder.crossButton.setVisibility(View.GONE)
                    filePath = ""
                    uploadListener.onUploadRemoved()
                }
            }
        } else if (holder is SpinnerViewHolder) {
            val spinnerHolder = holder
            spinnerHolder.titleView.setText(questions.get(position).question_lable)
            spinnerHolder.departmentNameView.setText(departmentName)
            // Opens the picker only when the department list is non-empty; departments must not be
            // null here, since !! throws on null.
            spinnerHolder.departmentNameView.setOnClickListener { view ->
                if (!departments!!.isEmpty()) {
                    val items = ArrayList<String?>()

                    // Item i of the dialog is department i, so the index handed back by
                    // onItemSelected looks up the same department's pk.
                    val indices = 0..<departments.size
                    for (i in indices) {
                        items.add(departments.get(i).name)
                    }

                    // The title and the close label are wrapped in line separators; context must
                    // be an Activity or the cast throws ClassCastException.
                    val selectionDialog = SelectionDialog(
                        context as Activity, items, System.getProperty("line.separator") + context.getString(R.string.select_your_department) + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + context.getString(
                            R.string.close))
                    selectionDialog.highlightSelected = true
                    selectionDialog.isSearchEnabled = false
                    // The selection is written to the companion fields, which every adapter
                    // instance shares, and to selectedPk, which unlocks the search row. The inner
                    // position is the dialog index, not the adapter position.
                    selectionDialog.onItemSelected = { item, position ->
                        selectedItem = item
                        spinnerHolder.departmentNameView.setText(item)
                        selectedDepartment = spinnerHolder.departmentNameView.getText().toString()
                        selectedDepartmentPk = departments.get(position).pk
                        selectedPk = selectedDepartmentPk
                    }

                    selectionDialog.show()
                }
            }
        } else if (holder is SearchViewHolder) {
            val searchHolder = holder
            searchHolder.searchLabel.setText(questions.get(position).question_lable)


            // Passes selectedPk together with the companion selectedDepartment, which can be empty
            // when selectedPk came from the constructor rather than the picker. When selectedPk is
            // 0, an alert asks for a department first.
            searchHolder.searchNameView.setOnClickListener { view ->
                if (selectedPk != 0) {
                    lineManagerListener.onLineManagerSelected(selectedPk, selectedDepartment)
                } else {
                    AppController.getInstance()
                        .showAlert(context as Activity, true, context.getString(R.string.error), context.getString(R.string.please_select_department))
                }
            }
            // An empty lineManager leaves whatever text the layout or a previous bind put there.
            if (lineManager != "") {
                searchHolder.searchNameView.setText(lineManager)
            }
        }
    }

    /**
     * Receives the department pk and name when the line-manager field is tapped.
     */
    interface LineManagerClickListener {
        fun onLineManagerSelected(pk: Int, name: String)
    }

    /**
     * onUploadRequested comes from the upload button; onUploadRemoved comes after the remove icon
     * has reset the row.
     */
    interface UploadListener {
        fun onUploadRequested()
        fun onUploadRemoved()
    }

    /**
     * Receives the full answer maps after each bind of a text row and after each text change.
     */
    interface ButtonCallback {
        fun onAnswersChanged(answers: MutableMap<String, String>)
        fun onDescriptionAnswersChanged(answers: Map<String, String>)
    }

    /**
     * Static state shared by every NominationAdapter, which outlives any single adapter; nothing
     * in this class clears it.
     */
    companion object {
        // Typed answers kept across rebinds so the fields can be refilled
        var textEdits = ArrayList<AnswerEntry>()
        var descriptionEdits = ArrayList<AnswerEntry>()
        @JvmField
        var lastEditText: String? = ""
        @JvmField
        var lastDescriptionText: String? = ""
        var savedDescription: String? = ""

        /**
         * Written only by the department picker's selection callback; selectedDepartment is the
         * name the search row passes on.
         */
        var selectedDepartment: String = ""
        var selectedDepartmentPk: Int = 0
        var selectedItem: String = ""
    }
}
