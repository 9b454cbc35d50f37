/*
 * Shows nomination questions as one-line text, multi-line text, document or department-picker
 * rows, choosing each row's layout by position from the parallel questionTypes list. As the user
 * types, TextWatchers write each answer into answers or descriptionAnswers, keyed by the
 * question's pk, and pass the whole map to the OnButtonClickListener. They also append an
 * AnswerEntry of text and adapter position to the companion's shared edit lists. On bind, text is
 * restored from editList or editListDes entries whose position matches the row, and department
 * rows open a SelectionDialog whose choice lands in selectedDepartment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import crimson.fullerton.rewardz.R

/**
 * questionTypeArray is read by position alongside nominationQuestionList, so index i of one
 * describes the question at index i of the other.
 */
class NominationAdapter2(
    onButtonclick: OnButtonClickListener, mContext: Context,
    nominationQuestionList: ArrayList<NominationQuestion>,
    questionLabelArray : ArrayList<String>, questionTypeArray: ArrayList<Int>,
    departmentArray : ArrayList<String>,
    lineManager : String,
    editList: ArrayList<AnswerEntry>,
    editListDes:ArrayList<AnswerEntry>,
    deptName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: OnButtonClickListener = onButtonclick
    val context: Context = mContext
    var questions: ArrayList<NominationQuestion> = nominationQuestionList
    val questionTypes = questionTypeArray
    val departments = departmentArray
    var editList = editList
    var editListDes = editListDes
    /**
     * Keyed by the question pk as a string. Each map is handed to the listener whole, so it sees
     * every answer recorded so far, not only the latest change.
     */
    val descriptionAnswers: MutableMap<String, String> = mutableMapOf()
    val answers: MutableMap<String, String> = mutableMapOf()
    var currentAnswer: AnswerEntry? = null
    var deptName: String = deptName

    /**
     * These values live in the companion, so they are shared by every NominationAdapter2 instance
     * and outlive any single adapter; editedAnswers and editedDescriptions gain one entry per text
     * change and are not cleared anywhere in this class.
     */
    companion object {
        var lineManager: String = ""
        var selectedDepartment = ""
        var editedAnswers = ArrayList<AnswerEntry>()
        var editedDescriptions = ArrayList<AnswerEntry>()
        var lastEditedText = ""

        /**
         * Makes the field focusable and focused before asking for the soft keyboard; the holder
         * must be an EditTextViewHolder or the cast throws ClassCastException.
         */
        private fun showKeyboardForEdit(holder: RecyclerView.ViewHolder, adapter: NominationAdapter2, view: View) {
            val viewHolder = holder as EditTextViewHolder
            viewHolder.answerField.apply {
                isClickable = true
                isCursorVisible = true
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            adapter.showKeyboard()
        }

        private fun showKeyboardForMulti(holder: RecyclerView.ViewHolder, adapter: NominationAdapter2, view: View) {
            val viewHolder = holder as MultiLinerViewHolder
            viewHolder.answerField.apply {
                isClickable = true
                isCursorVisible = true
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
            }
            adapter.showKeyboard()
        }

        /**
         * Does nothing when there are no departments, and the adapter's context must be an
         * Activity for the cast to succeed. The title and close labels are padded with the
         * platform line separator, and a pick is routed through setDepartmentText.
         */
        private fun showDepartmentDialog(adapter: NominationAdapter2, holder: RecyclerView.ViewHolder, view: View) {
            if (adapter.departments.isNotEmpty()) {
                val dialog = SelectionDialog(
                    adapter.context as Activity,
                    ArrayList(adapter.departments.indices.map { adapter.departments[it] }),
                    "${System.getProperty("line.separator")}${adapter.context.getString(R.string.select_your_department)}${System.getProperty("line.separator")}",
                    R.style.DialogAnimations_SmileWindow,
                    "${System.getProperty("line.separator")}${adapter.context.getString(R.string.close)}"
                )
                dialog.apply {
                    highlightSelected = true
                    isSearchEnabled = false
                    onItemSelected = { string, i -> setDepartmentText(holder, string, i) }
                    show()
                }
            }
        }

        /**
         * Writes the picked name into the row, then reads it back from the TextView into the
         * shared selectedDepartment, so the two match.
         */
        private fun setDepartmentText(holder: RecyclerView.ViewHolder, department: String, position: Int) {
            val viewHolder = holder as SpinnerViewHolder
            viewHolder.departmentName.text = department
            selectedDepartment = viewHolder.departmentName.text.toString()
        }

    }


    /**
     * Toggles the soft input through the InputMethodManager with the flag values below, rather
     * than showing it for a particular view.
     */
    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val showFlags = 2
        val hideFlags = 1
        imm.toggleSoftInput(showFlags, hideFlags)
    }

    override fun getItemCount() = questions.size

    /** Shows these questions. */
    fun setData(list: ArrayList<NominationQuestion>) {
        questions = list
        notifyDataSetChanged()
    }

    /**
     * Types 1, 2 and 3 pass through. A value of 0, any other value, or a position past the end of
     * questionTypes becomes 0, the one-line layout; for example, with questionTypes = [1, 3],
     * position 2 yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= questionTypes.size || questionTypes[position] == 0 -> 0;
            questionTypes[position] == 1 -> 1
            questionTypes[position] == 2 -> 2
            questionTypes[position] == 3 -> 3
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is EditTextViewHolder) {

            val viewHolder = holder
            viewHolder.questionLabel.clearComposingText()
            viewHolder.answerField.clearComposingText()

            viewHolder.questionLabel.text = questions[position].question_lable

            viewHolder.answerField.setOnClickListener {
                showKeyboardForEdit(holder, this, it)
            }

            holder.adapterPosition
            // The watcher from an earlier bind of this recycled holder is detached first, so that
            // neither it nor setText below records a restored value as a new edit.
            viewHolder.watcher?.let { viewHolder.answerField.removeTextChangedListener(it) }
            // The restore is gated on the shared editedAnswers list but reads this adapter's
            // editList; each matching entry is applied in turn, so when several share this
            // position the last one's text stays.
            if (NominationAdapter2.editedAnswers.isNotEmpty()) {
                for (i in 0 until editList.size) {
                    if (this.editList[i].position == holder.adapterPosition) {
                        viewHolder.answerField.setText(editList[i].text)
                        NominationAdapter2.lastEditedText = viewHolder.answerField.text.toString()
                    }
                }
            }

            val watcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // The map key uses the position captured at bind time, while the AnswerEntry uses
                // the holder's current adapterPosition, so the two can differ after items move.
                // Each change adds another entry to editedAnswers, duplicates included.
                override fun afterTextChanged(s: Editable?) {
                    answers[questions[position].pk.toString()] =
                        (holder as EditTextViewHolder).answerField.text.toString()
                    listener.onAnswersChanged(answers)

                    currentAnswer = AnswerEntry(
                        (holder as EditTextViewHolder).answerField.text.toString(),
                        (holder as EditTextViewHolder).adapterPosition
                    )
                    editedAnswers.add(currentAnswer!!)
                }
            }
            // Kept on the holder so the next bind or onViewRecycled can remove exactly this
            // watcher.
            viewHolder.watcher = watcher
            viewHolder.answerField.addTextChangedListener(watcher)

            // Records whatever the field holds right after binding, so the listener gets an entry
            // for this question even if the user never types in it.
            answers[questions[position].pk.toString()] = viewHolder.answerField.text.toString()
            listener.onAnswersChanged(answers)

        } else if (holder is MultiLinerViewHolder) {
            val viewHolder = holder
            viewHolder.questionLabel.text = questions[position].question_lable

            viewHolder.answerField.setOnClickListener {
                showKeyboardForMulti(holder, this, it)
            }

            holder.adapterPosition
            viewHolder.watcher?.let { viewHolder.answerField.removeTextChangedListener(it) }
            // The same restore as in the one-line branch, gated on editedDescriptions and reading
            // editListDes; the restored text is copied into NominationAdapter's
            // lastDescriptionText.
            if (NominationAdapter2.editedDescriptions.isNotEmpty()) {
                for (i in 0 until editListDes.size) {
                    if (this.editListDes[i].position == holder.adapterPosition) {
                        viewHolder.answerField.setText(editListDes[i].text)
                        NominationAdapter.lastDescriptionText = viewHolder.answerField.text.toString()
                    }
                }
            }

            val watcher = object : TextWatcher {
                // Mirrors the one-line watcher, but fills descriptionAnswers, calls
                // onDescriptionsChanged and appends to editedDescriptions.
                override fun afterTextChanged(s: Editable?) {

                    descriptionAnswers[questions[position].pk.toString()] =
                        (holder as MultiLinerViewHolder).answerField.text.toString()
                    listener.onDescriptionsChanged(descriptionAnswers)

                    val check1 = "check1" + s + position
                    currentAnswer = AnswerEntry(
                       (holder as MultiLinerViewHolder).answerField.text.toString(),
                        (holder as MultiLinerViewHolder).adapterPosition
                    )
                    editedDescriptions.add(currentAnswer!!)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            }
            viewHolder.watcher = watcher
            viewHolder.answerField.addTextChangedListener(watcher)

            descriptionAnswers[questions[position].pk.toString()] =
                viewHolder.answerField.text.toString()
            listener.onDescriptionsChanged(descriptionAnswers)

        }
        else if (holder is SpinnerViewHolder) {
            val viewHolder = holder
            viewHolder.title.text = questions[position].question_lable
            // Each bind resets the shown name to the constructor's deptName. A name picked in the
            // dialog stays in selectedDepartment, but on screen it is replaced when this row is
            // bound again.
            viewHolder.departmentName.text = deptName
            viewHolder.departmentName.hint = questions[position].question_lable


                viewHolder.departmentName.setOnClickListener {
                    showDepartmentDialog(this, holder, it)}

        }

        "TAGGU"+ NominationAdapter2.lastEditedText
    }

    /**
     * View types 0 to 4 each map to one layout through StringUtils.inflate; any other value throws
     * RuntimeException naming the type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            0 -> EditTextViewHolder(StringUtils.inflate(context, R.layout.edit_text_layout_view, parent, false, "from(mContext).inflate(R…yout_view, parent, false)"))
            1 -> MultiLinerViewHolder(StringUtils.inflate(context, R.layout.multi_liner_view_layout, parent, false, "from(mContext).inflate(R…ew_layout, parent, false)"))
            2 -> DocumentViewHolder(StringUtils.inflate(context, R.layout.item_documents_layout, parent, false, "from(mContext).inflate(R…ents_layout,parent,false)"))
            3 -> SpinnerViewHolder(StringUtils.inflate(context, R.layout.spinner_layout_nomination, parent, false, "from(mContext).inflate(R…_nomination,parent,false)"))
            4 -> SearchViewHolder(StringUtils.inflate(context, R.layout.search_txt_layout_nomination, parent, false, "from(mContext).inflate(R…_nomination,parent,false)"))
            else -> throw RuntimeException("No match for $viewType")
        }
    }

    /**
     * The watcher is detached before the field is cleared, so emptying a recycled row neither
     * overwrites its stored answer with an empty string nor adds an entry to the edit lists.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is EditTextViewHolder) {
            holder.watcher?.let { holder.answerField.removeTextChangedListener(it) }
            holder.answerField.setText("")
        } else if (holder is MultiLinerViewHolder) {
            holder.watcher?.let { holder.answerField.removeTextChangedListener(it) }
            holder.answerField.setText("")
        }

    }

    /**
     * The position serves as the item id, so an item's id changes whenever items before it are
     * added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class EditTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionLabel: TextView =
            view.findViewById(R.id.tvOneLiner)
        val answerField: EditText =
            view.findViewById(R.id.etOneLiner)
        var watcher: TextWatcher? = null

    }

    inner class MultiLinerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionLabel: TextView = view.findViewById(R.id.tvMultiLiner)
        val answerField: EditText = view.findViewById(R.id.etMultiLiner)
        var watcher: TextWatcher? = null
    }

    inner class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            val title: TextView = view.findViewById(R.id.tvDocumentTitle)
            val uploadResumeButton: Button = view.findViewById(R.id.btUploadResume)
            val docResumeLayout: RelativeLayout = view.findViewById(R.id.rlDocLayout)
            val attachedResumeLayout: RelativeLayout = view.findViewById(R.id.rlAttachmentLayout)
            val tvAttachmentName: TextView = view.findViewById(R.id.tvAttachmentName)
            val ivResume: AppCompatImageView = view.findViewById(R.id.ivResume)
            val ivRemoveResume: AppCompatImageView =
                view.findViewById(R.id.ivRemoveResume)
            val tvMimeName: TextView = view.findViewById(R.id.tvMimeName)
        }
    }

    inner class SpinnerViewHolder (view: View) : RecyclerView.ViewHolder(view){
        val title: TextView = view.findViewById(R.id.tvTitleChoice)
        val departmentName: TextView =
            view.findViewById(R.id.spinnerDepartmentName)
    }
    inner class SearchViewHolder (view: View) : RecyclerView.ViewHolder(view){
        init {
            val search: TextView = view.findViewById(R.id.tvSearch)
            val nameText: TextView = view.findViewById(R.id.tvSearchName)
        }
    }

    /**
     * Both callbacks receive the adapter's own mutable map, not a snapshot, so later edits change
     * what a stored reference shows.
     */
    interface OnButtonClickListener {
        fun onAnswersChanged(answers: Map<String, String>)
        fun onDescriptionsChanged(emptyList: Map<String, String>)
    }
}
