/*
 * Shows the members of the department named in the launch intent, loads them page by page as the
 * list scrolls, supports keyword search, and returns the chosen member to the caller. setupViews
 * requests page 1. The view model's LiveData emissions then reach the replace and append handlers,
 * which fill the adapter and toggle the list, search field and empty-state views. The flags
 * isSearching, lastLoadWasAppend and hasLoadedResults are shared with the nested scroll listener
 * and decide whether the next result set replaces the adapter contents or is added to them.
 * Picking a member finishes with RESULT_OK and the member's keys as extras; callers build the
 * launch intent with createIntent so the extra keys match.
 */
package nomination.linemanager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import javax.inject.Inject
import unnamed.ActivityComponent
import unnamed.inject
import unnamed.LineManagerAdapter
import unnamed.ObservedValue
import unnamed.Session
import unnamed.ViewIds
import utils.base.DIBaseActivity

class LineManagerActivity : DIBaseActivity<Session>(), LineManagerAdapter.Listener {

    /**
     * When true, incoming results go through replaceItems instead of addItems; it is set by the
     * search field, the text watcher and the scroll listener.
     */
    private var isSearching = false
    /**
     * Set by the append handler and cleared by the replace path and setupViews; the scroll
     * listener uses it to force append mode after an appended page.
     */
    private var lastLoadWasAppend = false
    /**
     * Cleared when a search is submitted; the scroll listener derives isSearching as its negation.
     */
    private var hasLoadedResults = false
    private var selectedMember : String = ""
    private var reviewerPk: Int = 0
    /**
     * Running sum of every count emitted by contactCount, not the last value.
     */
    private var totalContacts = 0

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    @Inject
    lateinit var lineManagerAdapter: LineManagerAdapter

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun getLayoutResId(): Int = R.layout.select_line_manager_layout

    /**
     * All four observers are bound to this activity's lifecycle, so emissions arrive only while it
     * is started.
     */
    override fun observeViewModel() {

        with(viewModel) {

            contactCount.observe(this@LineManagerActivity) { count ->
                updateContactCount(count)
            }

            isLoading.observe(this@LineManagerActivity) { loading ->
                updateLoadingState(loading)
            }

            teamsReplaced.observe(this@LineManagerActivity) { observedValue ->
                onDeptListReplaced(observedValue)
            }

            teamsAppended.observe(this@LineManagerActivity) { observedValue ->
                onDeptListAppended(observedValue)
            }

        }
    }

    // ---------------- UI Logic ----------------


    @SuppressLint("SetTextI18n")
    private fun updateContactCount(count: Int) {
        // Counts accumulate: emissions of 20 and then 15 display 35.
        totalContacts += count
        findViewById<AppCompatTextView>(ViewIds.tvNumberOfContacts).text =
            Html.fromHtml(String.format("<i>${getString(R.string.number_of_contacts, totalContacts)}</i>"))
    }

    private fun updateLoadingState(loading: Boolean) {
        findViewById<ProgressBar>(ViewIds.progressBarLineManager).visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Handles result sets that are meant to start the list; a null value is ignored entirely.
     */
    private fun onDeptListReplaced(resource: ObservedValue<List<Any>>) {
        if (resource.value != null) {

            hasLoadedResults = true

            // In search mode the adapter contents are swapped out; otherwise the rows are added
            // and the next scroll is treated as a fresh load.
            if (isSearching) {
                lineManagerAdapter.replaceItems(resource.value as ArrayList<Any>, true)
            } else {
                lineManagerAdapter.addItems(resource.value)
                lastLoadWasAppend = false
            }

            // An empty result hides the list and keeps the search field; a later non-empty result
            // shows the list again.
            if (resource.value.isEmpty()) {
                findViewById<RecyclerView>(ViewIds.rvHumanResourceDeptList).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.etSearchViewLineManager).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.noDataFound).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(ViewIds.rvHumanResourceDeptList).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.noDataFound).visibility = View.GONE
            }
        }
    }

    /**
     * Handles further pages; unlike the replace path it leaves hasLoadedResults unchanged.
     */
    private fun onDeptListAppended(resource: ObservedValue<List<Any>>) {
        if (resource.value != null) {
            if (isSearching) {
                lineManagerAdapter.replaceItems(resource.value as ArrayList<Any>, true)
            } else {
                lineManagerAdapter.addItems(resource.value)
            }

            lastLoadWasAppend = true

            // The empty state appears only when this page is empty and the adapter holds no rows,
            // so an empty last page keeps the earlier rows visible.
            if (resource.value.isEmpty() && lineManagerAdapter.itemCount == 0) {
                findViewById<RecyclerView>(ViewIds.rvHumanResourceDeptList).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.etSearchViewLineManager).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.noDataFound).visibility = View.VISIBLE
            }
        }
    }

    // ---------------- Views ----------------

    @SuppressLint("SetTextI18n")
    override fun setupViews(savedInstanceState: Bundle?) {

        // Page 1 is requested before the adapter is attached; its result arrives later through the
        // observers, with lastLoadWasAppend cleared so it counts as a fresh load.
        viewModel.loadTeams(intent.getIntExtra("department_pk",0),1)
        lastLoadWasAppend = false

        findViewById<AppCompatTextView>(ViewIds.tvHumanResourceDept).text = getString(R.string.line_resource_dept, intent.getStringExtra("team_name"))
        findViewById<RecyclerView>(ViewIds.rvHumanResourceDeptList).visibility = View.VISIBLE

        with(findViewById<RecyclerView>(ViewIds.rvHumanResourceDeptList)) {
            layoutManager = linearLayoutManager
            adapter = lineManagerAdapter
            // The listener keeps a reference to this activity so it can read and write the private
            // flags and reach the view model.
            addOnScrollListener(LineManagerScrollListener(this,this@LineManagerActivity))
        }

        findViewById<AppCompatEditText>(ViewIds.etSearchViewLineManager).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence,start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Trimming drops every character up to the space character, so a field that holds
                // only whitespace also counts as cleared.
                if (s.toString().trim { it <= ' ' } == "") {
                    // A cleared field reloads page 1 of the department; isSearching makes that
                    // page replace the search results rather than be added after them.
                    viewModel.loadTeams(intent.getIntExtra("department_pk", 0), 1)
                    isSearching = true
                    hasLoadedResults = true
                }
            }
        })

        findViewById<AppCompatEditText>(ViewIds.etSearchViewLineManager).setOnEditorActionListener { textView, actionId, keyEvent ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before the query is sent.
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                // Clearing hasLoadedResults makes a scroll that happens before results arrive keep
                // search mode on.
                hasLoadedResults = false
                isSearching = true
                viewModel.search(textView.text.toString())
                true

            } else false

        }

        // The adapter reports row taps to onLineManagerSelected.
        lineManagerAdapter.listener = this

        findViewById<AppCompatImageView>(ViewIds.back_arrow).setOnClickListener { onBackPressed() }

    }

    /**
     * Triggers the next page request when the last row becomes fully or partly visible.
     */
    class LineManagerScrollListener(private val view: RecyclerView,
                                  private val activity: LineManagerActivity
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = view.layoutManager ?: return

            when(layoutManager) {
                is LinearLayoutManager -> {
                    // Bottom check: with 20 items the condition holds once the last visible
                    // position is 19; an empty list never triggers it.
                    if ((layoutManager.itemCount > 0)
                        &&
                        (layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1)
                        ) {

                        // decide whether the next result set replaces the list or is appended to it
                        activity.isSearching = !activity.hasLoadedResults

                        // After an appended page, the next page is always appended, whatever
                        // hasLoadedResults says.
                        if (activity.isSearching && activity.lastLoadWasAppend) {
                            activity.isSearching = false
                        }

                        activity.viewModel.apply {
                            // request the next page only when nothing is loading and another page is available
                            if (isLoading.value != null && isLoading.value == false) {

                                if (!isSearchMode) {

                                    // The page counter is advanced before the call, so loadTeams
                                    // receives the next number, for example 2 after 1.
                                    if (hasNextPage() && nextToken != null) {
                                        ++page

                                        loadTeams(departmentPk, page)
                                    }



                                } else {

                                    if (hasNextPage() && nextToken != null) {
                                        // searchPage is advanced, then search is called again with
                                        // the stored query.
                                        ++searchPage
                                        search(searchQuery)
                                    }

                                }
                            }
                        }

                    }


                }


            }

        }


    }


    /**
     * Only the member and reviewer keys go back to the caller.
     */
    override fun onLineManagerSelected(teamMember: String, deptName: String, ivIcon: String, reviewer: Int) {
        selectedMember = teamMember
        reviewerPk = reviewer

        val intent = Intent().apply {
            putExtra("pk_user", selectedMember)
            putExtra("reviewer_pk", reviewerPk)
        }
        setResult(RESULT_OK, intent)
        finish()
    }


    companion object {
        /**
         * Writes the two extras that setupViews reads: department_pk selects what loadTeams
         * fetches, and team_name fills the header text.
         */
        fun createIntent(context: Context, departmentPk: Int, deptName: String) = Intent(
            context, LineManagerActivity::class.java).apply {
            putExtra("department_pk", departmentPk)
            putExtra("team_name", deptName)
        }
    }


}
