/*
 * Shows the user's nominations as a paged list, fetched through the view model with list type
 * "my_nominations", together with a search field, a category header in the theme colour and a
 * button that opens NominateYourselfActivity. setupViews requests page 1 and wires up the list,
 * the search field and the header. The observers added in subscribeToViewModel then send loading
 * state and page results to the progress bar, the adapter and the empty-state views. The flags
 * isSearching, hasLoaded and hasResults are shared by the search handlers, the result handlers and
 * the nested scroll listener. onAttach must run before setupViews, which reads mContext.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import crimson.fullerton.rewardz.R

import javax.inject.Inject

import nomination.nominateyourself.NominateYourselfActivity

class MyNominationsFragment : BaseFragment4<NominationsViewModel>() {

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    @Inject
    lateinit var myNominationsAdapter: MyNominationsAdapter

    /**
     * While true, results are merged through updateItems instead of replacing the list with
     * setItems; the search handlers set it and the scroll listener recomputes it.
     */
    private var isSearching = false
    /**
     * Set when an appended page arrives and cleared by a new first-page load or by a replaced page
     * outside a search; the scroll listener reads it to clear isSearching.
     */
    private var hasLoaded = false
    /**
     * False from a search submission until that search's first replaced page arrives; the scroll
     * listener sets isSearching to its negation.
     */
    private var hasResults = false
    private lateinit var mContext: Context
    private var categoryName = ""

    override fun getLayoutId(): Int =
        R.layout.fragmnt_my_nominations_ideas_award

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun subscribeToViewModel() {
        // Each observer is bound to the fragment's lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        viewModel.isLoading.observe(this) { showProgress(it) }
        viewModel.nominationsReplaced.observe(this) { onNominationsReplaced(it) }
        viewModel.nominationsAppended.observe(this) { onNominationsAppended(it) }
    }

    override fun setupViews(view: View) {
        ThemeHelper.getInstance(mContext).getCategoryIcon()
        categoryName = ThemeHelper.getInstance(mContext).getCategoryName()
        // Asks for the first page before the list is wired up; the result comes back later through
        // the observers.
        viewModel.loadPage(1, "my_nominations")
        hasLoaded = false

        requireView().findViewById<RecyclerView>(R.id.rvMyNominations).visibility = View.VISIBLE
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvMyNominations)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = myNominationsAdapter
        recyclerView.addOnScrollListener(NominationScrollListener(recyclerView, this))

        requireView().findViewById<AppCompatEditText>(R.id.etSearchView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Cleared search field: reload the first page
                if (s.toString().trim { it <= ' ' } == "") {
                    viewModel.loadPage(1, "my_nominations")
                    // With isSearching true, the reloaded first page reaches the adapter through
                    // updateItems rather than setItems; hasResults true makes the next scroll to
                    // the end set isSearching back to false.
                    isSearching = true
                    hasResults = true
                }
            }
        })

        // Only the keyboard's search action submits a query; see onSearchAction.
        requireView().findViewById<AppCompatEditText>(R.id.etSearchView)
            .setOnEditorActionListener { textView, actionId, event -> onSearchAction(textView, actionId, event) }

        createAndSetupLeftView()

        requireView().findViewById<TextView>(R.id.tvCategoryName).text = categoryName
        // Shows the default profile picture until the category icon loads, then rounds the icon's
        // corners by 5 pixels.
        Glide.with(mContext)
            .load(ThemeHelper.getInstance(mContext).getCategoryIcon())
            .placeholder(R.drawable.defaultprofilepic)
            .apply(RequestOptions().transform(RoundedCorners(5)))
            .into(requireView().findViewById<ImageView>(R.id.ivCategoryIcon))

        requireView().findViewById<AppCompatButton>(R.id.btnNominateYourself).setOnClickListener { onNominateClick(it) }
    }

    /**
     * Styles both the category header and the nominate button from the same theme colour string.
     */
    private fun createAndSetupLeftView() {
        val rootLayout = requireView().findViewById<LinearLayout>(R.id.categoryNameView)
        val leftBorderColor = ThemeHelper.getInstance(mContext).getThemeColor()

        // White rectangle with a border in the theme colour
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE) // Background color
        // The stroke is 3 pixels wide; Color.parseColor throws IllegalArgumentException if the
        // theme colour string cannot be parsed.
        shape.setStroke(3, Color.parseColor(leftBorderColor)) // Border color and width
        shape.cornerRadius = 10f // Corner radius
        rootLayout.background = shape

        // Button background in the theme colour
        val btnShape = GradientDrawable()
        btnShape.setColor(Color.parseColor(leftBorderColor)) // Background color
        btnShape.cornerRadius = 8f // Corner radius
        requireView().findViewById<AppCompatButton>(R.id.btnNominateYourself).background = btnShape
    }

    private fun onNominateClick(view: View) {
        val intent = Intent(mContext, NominateYourselfActivity::class.java)
        startActivity(intent)
    }

    private fun showProgress(show: Boolean) {
        val pbLoading = requireView().findViewById<ProgressBar>(R.id.progressBar)
        pbLoading.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun onSearchAction(textView: TextView, actionId: Int, event: KeyEvent?) : Boolean {
        // Returning true consumes the search action; any other action returns false, so its
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            // hasResults stays false until this search's first replaced page arrives, so a scroll
            // to the end in between keeps isSearching true.
            hasResults = false
            isSearching = true
            viewModel.searchNominations(textView.text.toString(), "my_nominations")
            return true
        }
        return false
    }

    private fun onNominationsReplaced(observedValue: ObservedValue<*>) {
        // A null value leaves the adapter and the views as they are.
        val items = observedValue.value as List<NominationListItem>?
        items ?: return
        hasResults = true
        // Search results go to updateItems with true. A normal load replaces the list through
        // setItems and clears hasLoaded.
        if (isSearching) {
            myNominationsAdapter.updateItems(items as ArrayList<NominationListItem>, true)
        } else {
            myNominationsAdapter.setItems(items)
            hasLoaded = false
        }

        // On an empty page the list is hidden and the no-data text is shown; the search field is
        // hidden too unless a search is running.
        if ((observedValue.value as List<NominationListItem>).isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvMyNominations).visibility = View.GONE
            if (!isSearching) {
                requireView().findViewById<AppCompatEditText>(R.id.etSearchView).visibility = View.GONE
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvMyNominations).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.GONE
        }

    }

    private fun onNominationsAppended(observedValue: ObservedValue<*>) {
        val items = observedValue.value as List<NominationListItem>?
        items ?: return
        if (isSearching) {
            myNominationsAdapter.updateItems(items as ArrayList<NominationListItem>, true)
        } else {
            myNominationsAdapter.setItems(items)
        }
        // Unlike onNominationsReplaced, this sets hasLoaded and leaves hasResults alone. An empty
        // appended page hides the search field even during a search, and a non-empty one leaves
        // visibility unchanged.
        hasLoaded = true
        if ((observedValue.value as List<NominationListItem>).isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvMyNominations).visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.etSearchView).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).visibility = View.VISIBLE
        }

    }

    // Loads the next page once the last item becomes visible
    private class NominationScrollListener(
        private val list: RecyclerView,
        private val fragment: MyNominationsFragment
    ) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Without a layout manager, or with one that is not a LinearLayoutManager, scrolling
            // triggers nothing.
            val layoutManager = list.layoutManager ?: return
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager

                if (linearLayoutManager.itemCount > 0) {
                    // Example: with 20 items and the last visible position at 19, 19 + 1 equals
                    // 20, so the end has been reached. This runs on every scroll callback,
                    // including repeated ones at the end.
                    if (linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                        // isSearching ends up true only when hasResults and hasLoaded are both
                        // false, for example after a search is submitted and before its results
                        // arrive, with no appended page seen yet.
                        fragment.isSearching = !fragment.hasResults
                        if (fragment.isSearching && fragment.hasLoaded) {
                            fragment.isSearching = false
                        }

                        // A null or true isLoading skips the request, so no further page is asked
                        // for while one is loading or before any loading state has been posted.
                        if (fragment.viewModel.isLoading.value != null && fragment.viewModel.isLoading.value == false) {
                            // The branch follows the view model's own isSearching, not the
                            // fragment flag computed just above.
                            if (fragment.viewModel.isSearching) {
                                if (fragment.viewModel.hasMore() && fragment.viewModel.nextPageUrl != null) {
                                    // searchPage is advanced before the call, and the stored
                                    // searchQuery is sent again for the next page of the same
                                    // search.
                                    fragment.viewModel.searchPage++
                                    fragment.viewModel.searchNominations(
                                        fragment.viewModel.searchQuery,
                                        "my_nominations"
                                    )
                                }
                            } else {
                                if (fragment.viewModel.hasMore() && fragment.viewModel.nextPageUrl != null) {
                                    // The incremented page is the one requested; for example, page
                                    // 1 becomes 2 after the first scroll to the end.
                                    fragment.viewModel.page++
                                    fragment.viewModel.loadPage(
                                        fragment.viewModel.page,
                                        "my_nominations"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
