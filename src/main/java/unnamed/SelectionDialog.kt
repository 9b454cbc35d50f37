/*
 * Builds a Dialog in code from a title, an optional search box, a weighted ListView and a close
 * text. The adapter shows a filtered copy of items while items itself stays as given, so a click
 * maps back to its original index. isSearchEnabled, isCancelable and highlightSelected take effect
 * only when show runs, so set them before calling it.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

/**
 * A pick list with a title, an optional search field and a close button. onItemSelected gets the
 * picked name and its position in the list handed in, whatever the search shows.
 */
class SelectionDialog(
    private val activity: Activity,
    private val items: ArrayList<String?>,
    private val title: String,
    private val animationStyle: Int,
    private val closeTitle: String
) {
    var isSearchEnabled = false
    var isCancelable = true
    var isMultiSelect = false
    /** Marks the item picked last. */
    var highlightSelected = false
    var onItemSelected: ((String, Int) -> Unit)? = null

    fun show() {
        val dialog = Dialog(activity)
        dialog.setCancelable(isCancelable)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        val titleView = TextView(activity)
        titleView.text = title
        titleView.gravity = Gravity.CENTER
        layout.addView(titleView)
        // shown is a copy that the adapter holds by reference. Filtering rewrites it in place and
        // notifyDataSetChanged redraws, leaving items untouched.
        val shown = ArrayList(items)
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, shown)
        if (isSearchEnabled) {
            val search = EditText(activity)
            search.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    shown.clear()
                    // Case-insensitive substring match, with null items counted as empty text, so
                    // they appear only while the box is empty. For example, items Red, Blue and
                    // red wine with the query "red" leave Red and red wine.
                    shown.addAll(items.filter { it.orEmpty().contains(s.toString(), ignoreCase = true) })
                    adapter.notifyDataSetChanged()
                }
            })
            layout.addView(search)
        }
        val list = ListView(activity)
        if (highlightSelected) list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val name = shown[position]
            // indexOf maps back to the original list: tapping "red wine" at shown row 1 gives
            // index 2. With duplicate names, the index of the first match is returned.
            onItemSelected?.invoke(name.orEmpty(), items.indexOf(name))
            // In multi-select mode the dialog stays open for further picks.
            if (!isMultiSelect) dialog.dismiss()
        }
        // Height 0 with weight 1 lets the list take the space left between the header views and
        // the close text.
        layout.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val close = TextView(activity)
        close.text = closeTitle
        close.gravity = Gravity.CENTER
        close.setOnClickListener { dialog.dismiss() }
        layout.addView(close)
        dialog.setContentView(layout)
        dialog.setCancelable(isCancelable)
        dialog.window?.attributes?.windowAnimations = animationStyle
        dialog.show()
    }
}
