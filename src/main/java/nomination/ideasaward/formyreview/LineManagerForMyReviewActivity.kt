/*
 * Shows a paged list of employees, lets the user search it, and returns the chosen person to the
 * calling screen. setupViews requests page 1 and wires the list, the scroll listener and the
 * search field. observeViewModel sends paged results to onTeamMembersLoaded and search results to
 * onThumbsUpMembersLoaded. The flags isLoaded, isSearching and isThumbsUpLoaded are shared by the
 * scroll listener, the search field and both handlers. They decide whether a result goes to the
 * adapter's updateList or addItems. Tapping a row ends the activity with RESULT_OK.
 */
package nomination.ideasaward.formyreview

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import javax.inject.Inject
import unnamed.ActivityComponent
import unnamed.inject
import unnamed.NominateTeamMemberViewModel
import unnamed.ObservedValue
import unnamed.EmployeeItem
import unnamed.RadioSelectAdapter
import utils.base.DIBaseActivity

/**
 * Implements OnItemSelectedListener so that the injected adapter can report a tap straight to
 * onItemChosen.
 */
class LineManagerForMyReviewActivity : DIBaseActivity<NominateTeamMemberViewModel>(),
    RadioSelectAdapter.OnItemSelectedListener {
    /**
     * The adapter gets this activity as its listener only at the end of setupViews.
     */
    @Inject
    lateinit var nominatedTeamMemberAdapter: RadioSelectAdapter
    /**
     * Installed on the RecyclerView in setupViews, so ScrollListener later reads it back through
     * getLayoutManager().
     */
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set to true whenever a paged result arrives and to false when a search is submitted, which
     * lets ScrollListener tell whether a search is still pending.
     */
    private var isLoaded: Boolean = false
    /**
     * Set to true when a search result arrives, and cleared by setupViews and by every paged
     * result that goes to addItems.
     */
    private var isThumbsUpLoaded: Boolean = false
    /**
     * Both result handlers read this flag. When it is true, the list goes to updateList. When it
     * is false, the list goes to addItems.
     */
    private var isSearching: Boolean = false
    private var selectedUserId: Int = 0
    /**
     * Holds a running sum, because each totalCount emission is added to it rather than assigned.
     */
    private var contactCount: Int = 0
    private var selectedName: String = ""

    // Loads the next page once the last item of the list becomes visible
    class ScrollListener(
        private val view: RecyclerView,
        private val activity: LineManagerForMyReviewActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = view.getLayoutManager()
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val itemCount = layoutManager.itemCount
                // The load fires only when the last item is visible, for example 20 items with
                // last visible position 19 gives 19 + 1 == 20. An empty list never triggers a
                // load.
                if (itemCount > 0 && itemCount == (layoutManager.findLastVisibleItemPosition() + 1)) {
                    // The flag is true only while a submitted search has no paged result yet. It
                    // becomes false again once a search result has arrived. So after results
                    // arrive, further pages go to addItems.
                    activity.isSearching = !activity.isLoaded
                    if (activity.isSearching && activity.isThumbsUpLoaded) activity.isSearching = false
                    activity.viewModel.loadNextPage()
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.line_manager_for_my_review

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    /**
     * Every observer uses this activity as its lifecycle owner, so updates stop once the activity
     * is destroyed.
     */
    override fun observeViewModel() {
        viewModel.totalCount.observe(this) {
            itemCount -> updateContactCount(this, itemCount)
        }
        viewModel.isLoading.observe(this) { isVisible ->
            setProgressVisible(this, isVisible)
        }
        viewModel.teamMembersResult.observe(this) {
            onTeamMembersLoaded(this, it)
        }
        viewModel.searchResult.observe(this) {
            onThumbsUpMembersLoaded(this, it)
        }
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener { view -> onBackClick(this, view) }
    }

    /**
     * Page 1 is requested first, and the list, listeners and adapter callback are wired after it.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        viewModel.fetchNominatePage(1)
        isThumbsUpLoaded = false
        // The department label stays hidden on this screen, and only the list is shown.
        findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvHumanResourceDept).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvSelectTeamMember).apply {
            layoutManager = this@LineManagerForMyReviewActivity.linearLayoutManager
            adapter = nominatedTeamMemberAdapter
            addOnScrollListener(ScrollListener(this, this@LineManagerForMyReviewActivity))
        }
        findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etSearchViewAny)
            .addTextChangedListener(object : TextWatcher {
                // The check trims every character up to and including space, so "   " counts as
                // cleared. A cleared field reloads page 1 with isSearching and isLoaded set to
                // true, so that page goes to updateList. Text that is not blank does nothing here,
                // because a search runs only from the keyboard's search action.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().trim { it <= ' ' }.isEmpty()){
                        viewModel.fetchNominatePage(1)
                        isSearching = true
                        isLoaded= true
                    }
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

        (findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etSearchViewAny)).setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // Clearing isLoaded makes ScrollListener keep isSearching true until this search
                // is answered.
                this@LineManagerForMyReviewActivity.isLoaded = false
                this@LineManagerForMyReviewActivity.isSearching = true
                // The raw field text is sent without trimming.
                this@LineManagerForMyReviewActivity.viewModel.searchTeamMembers(textView.text.toString())
                return@setOnEditorActionListener true
            }
            // Returning false leaves every other editor action to the default handling.
            false
        }
        nominatedTeamMemberAdapter.listener = this
    }

    /**
     * The label shows the accumulated total in italics. For example, emissions of 20 and then 15
     * display 35.
     */
    private fun updateContactCount(activity: LineManagerForMyReviewActivity, itemCount: Int) {
        activity.contactCount += itemCount
        findViewById<AppCompatTextView>(R.id.tvNumberOfContacts).text = Html.fromHtml("<i>${activity.getString(R.string.number_of_contacts, activity.contactCount)}</i>".format())
    }

    private fun setProgressVisible(activity: LineManagerForMyReviewActivity, isVisible: Boolean) {
        activity.findViewById<ProgressBar>(R.id.progressBarThumbsUpBoss).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null value is ignored. Any other value marks paged data as loaded before the visibility is
     * updated.
     */
    private fun onTeamMembersLoaded(
        activity: LineManagerForMyReviewActivity,
        observed: ObservedValue<List<EmployeeItem>>
    ) {
        observed.value?.let { teamMembers ->
            activity.isLoaded = true
            if (activity.isSearching) {
                activity.nominatedTeamMemberAdapter.updateList(teamMembers as ArrayList<EmployeeItem>, true)
            } else {
                activity.nominatedTeamMemberAdapter.addItems(teamMembers)
                activity.isThumbsUpLoaded = false
            }
            // An empty result hides the list and the search field. A later non-empty result shows
            // them again.
            if (teamMembers.isEmpty()) {
                activity.findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.GONE
                activity.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etSearchViewAny).visibility = View.GONE
                activity.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
            } else {
                activity.findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
                activity.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etSearchViewAny).visibility = View.VISIBLE
                activity.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvNoDataFound).visibility = View.GONE
                // The no-results label for searches is hidden here as well, so a stale search
                // message disappears when paged data returns.
                activity.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvNoDataFoundThumbsUp).visibility = View.GONE
            }
        }
    }

    /**
     * Fed by searchResult. Afterwards it always marks a search result as received, which changes
     * how ScrollListener sets isSearching.
     */
    private fun onThumbsUpMembersLoaded(
        activity: LineManagerForMyReviewActivity,
        observed: ObservedValue<List<EmployeeItem>>
    ) {
        observed.value?.let { teamMembers ->
            if (activity.isSearching)
                activity.nominatedTeamMemberAdapter.updateList(teamMembers as ArrayList<EmployeeItem>, true)
            else
                activity.nominatedTeamMemberAdapter.addItems(teamMembers)
            activity.isThumbsUpLoaded = true
            // Unlike an empty paged result, an empty search keeps the search field visible so the
            // user can search again.
            if (teamMembers.isEmpty()) {
                activity.findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.GONE
                activity.findViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.etSearchViewAny).visibility = View.VISIBLE
                activity.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvNoDataFoundThumbsUp).visibility = View.VISIBLE
            } else {
                activity.findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
                activity.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvNoDataFoundThumbsUp).visibility = View.GONE
            }
        }
    }

    private fun onBackClick(activity: LineManagerForMyReviewActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * The caller receives the employee id under "pk_user" and the display name under "name".
     */
    override fun onItemChosen(teamMember: String, deptName: String, ivIcon: String, innerEmployeeId: Int) {
        selectedName = teamMember
        selectedUserId = innerEmployeeId
        val intent = Intent()
        intent.putExtra("pk_user", selectedUserId)
        intent.putExtra("name", selectedName)
        setResult(RESULT_OK, intent)
        finish()
    }
}
