/*
 * Displays a paged list of reviews requested with the "my_review" type, with a search field, a
 * themed category header and a no-data state. setupViews requests page 1 and wires the
 * RecyclerView, whose PaginationScrollListener reads and writes the three public flags at the
 * bottom of the class to choose between search and plain paging. The view model's LiveData drive
 * the screen: reviewsLiveData goes to onReviewsLoaded, nextPageLiveData to onMoreReviewsLoaded and
 * loadingLiveData to the progress bar. isSearching decides whether an arriving list replaces the
 * adapter's items or is appended to them. onAttach must run before setupViews, because mContext is
 * lateinit and is read there.
 */
package unnamed

import android.content.Context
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

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import crimson.fullerton.rewardz.R

import java.util.ArrayList

import javax.inject.Inject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class MyReviewFragment() : BaseFragment4<ReviewViewModel>() {
    private lateinit var mContext: Context
    private var profileImageUrl = ""

    /**
     * Shared by every instance of this fragment and overwritten each time setupViews runs, so it
     * holds the category name of the most recently set up instance.
     */
    companion object {
        var categoryName = ""
    }

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    @Inject
    lateinit var myReviewAdapter: ReviewAdapter

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun subscribeToViewModel() {
        viewModel.loadingLiveData.observe(this) { isLoading ->
            showLoading(isLoading)
        }

        viewModel.reviewsLiveData.observe(this) { review ->
            onReviewsLoaded(review)
        }

        viewModel.nextPageLiveData.observe(this) { review ->
            onMoreReviewsLoaded(review)
        }
    }

    override fun setupViews(view: View) {
        // Reads mContext, so this relies on onAttach having already run; the icon URL is used only
        // by the Glide load at the end of this method.
        profileImageUrl = ThemeHelper.getInstance(mContext).getCategoryIcon()
        categoryName = ThemeHelper.getInstance(mContext).getCategoryName()

        viewModel.fetchReviews(1, "my_review")
        // Reset so the scroll listener does not treat the first page as a loaded later page;
        // onMoreReviewsLoaded sets it to true again.
        isLastPageLoaded = false

        this.view!!.findViewById<RecyclerView>(ViewIds.rvMyReview).visibility = View.VISIBLE
        this.view!!.findViewById<RecyclerView>(ViewIds.rvMyReview).apply {
            layoutManager = linearLayoutManager
            adapter = myReviewAdapter
            // The listener gets this fragment so it can toggle the paging flags and reach
            // viewModel.
            addOnScrollListener(PaginationScrollListener(this, this@MyReviewFragment))
        }

        val colorString = ThemeHelper.getInstance(mContext).getThemeColor()
        // White rounded rectangle with a 3 px border in the theme color; Color.parseColor throws
        // IllegalArgumentException if the stored color string is not a valid color.
        val shape = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            setColor(Color.WHITE)
            setStroke(3, Color.parseColor(colorString))
            cornerRadius = 10f
        }
        this.view!!.findViewById<LinearLayout>(ViewIds.categoryNameViewReview).background = shape

        this.view!!.findViewById<AppCompatEditText>(ViewIds.etSearchViewReview)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // The trim drops every leading and trailing character at or below a space, so
                    // input made only of spaces or control characters counts as cleared.
                    val searchText = s.toString().trim { it <= ' ' }
                    // Search cleared: reload the first page
                    if (searchText == "") {
                        viewModel.fetchReviews(1, "my_review")

                        // Setting both flags makes onReviewsLoaded replace the adapter contents
                        // with the fresh first page instead of appending it to the old search
                        // results.
                        isSearching = true
                        isInitialLoadDone = true
                    }
                }
            })

        this.view!!.findViewById<AppCompatEditText>(ViewIds.etSearchViewReview)
            .setOnEditorActionListener { v, actionId, event ->
                onSearchSubmitted(v, actionId, event)
            }

        this.view!!.findViewById<AppCompatTextView>(ViewIds.txt_select_category_review)
            .setText(mContext.getString(R.string.team_members_ideas))

        this.view!!.findViewById<TextView>(ViewIds.tvCategoryNameReview).text =
            categoryName

        // Loads the category icon with 5 px rounded corners, showing the default profile picture
        // while it loads.
        Glide.with(mContext)
            .load(profileImageUrl)
            .placeholder(R.drawable.defaultprofilepic)
            .apply(RequestOptions().transform(RoundedCorners(5)))
            .into(this.view?.findViewById<ImageView>(ViewIds.ivCategoryIconReview)!!)
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_review

    private fun showLoading(isLoading: Boolean) {
        val progressBar = view!!.findViewById<ProgressBar>(ViewIds.progressBarReview)
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Handles a first page or a fresh search result; a null list is ignored entirely, leaving
     * flags and views unchanged.
     */
    private fun onReviewsLoaded(t: ObservedValue<List<Review?>?>) {
        val reviewList = t.value
        if (reviewList != null) {
            // With this true, the next scroll to the bottom sets isSearching to false in the
            // listener, so later pages are appended.
            isInitialLoadDone = true

            if (isSearching) {
                // A search or reset result replaces the current items; the cast requires the list
                // to be an ArrayList at runtime.
                myReviewAdapter.setItems(reviewList as ArrayList<Review>, true)
            } else {
                myReviewAdapter.addItems(reviewList)
                isLastPageLoaded = false
            }

            // An empty page hides the list (and, outside a search, the search field) and shows the
            // no-data text. A non-empty page shows the list and the search field again.
            if (t.value!!.isEmpty()) {
                view!!.findViewById<RecyclerView>(ViewIds.rvMyReview).visibility = View.GONE
                view!!.findViewById<AppCompatEditText>(ViewIds.etSearchViewReview).visibility =
                    if (isSearching) View.VISIBLE else View.GONE
                view!!.findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundReview).visibility =
                    View.VISIBLE
            } else {
                view!!.findViewById<RecyclerView>(ViewIds.rvMyReview).visibility = View.VISIBLE
                view!!.findViewById<AppCompatEditText>(ViewIds.etSearchViewReview).visibility =
                    View.VISIBLE
                view!!.findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundReview).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Handles a later page requested by the scroll listener. Setting isLastPageLoaded makes the
     * listener clear isSearching on the next bottom scroll even while isInitialLoadDone is false.
     */
    private fun onMoreReviewsLoaded(t: ObservedValue<List<Review?>?>) {
        val reviewList = t.value
        if (reviewList != null) {
            if (isSearching) {
                myReviewAdapter.setItems(reviewList as ArrayList<Review>, true)
            } else {
                myReviewAdapter.addItems(reviewList)
            }

            isLastPageLoaded = true

            // Unlike onReviewsLoaded, an empty page switches to the no-data state only when the
            // adapter also holds nothing, so an empty trailing page keeps earlier items visible.
            if (t.value!!.isEmpty() && myReviewAdapter.itemCount == 0) {
                view!!.findViewById<RecyclerView>(ViewIds.rvMyReview).visibility = View.GONE
                view!!.findViewById<AppCompatEditText>(ViewIds.etSearchViewReview).visibility =
                    View.GONE
                view!!.findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundReview).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Acts only on the keyboard's search action; returning false for any other action leaves it to
     * the default handling.
     */
    private fun onSearchSubmitted(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard through the window token of whichever view currently has focus.
            val view = activity!!.currentFocus
            imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            // With isInitialLoadDone false until a result arrives, a bottom scroll in the meantime
            // keeps isSearching true in the listener.
            isInitialLoadDone = false
            isSearching = true

            val searchQuery = v.text.toString()
            viewModel.searchReviews(searchQuery, "my_review")
            return true
        }
        return false
    }

    /**
     * Paging flags read and written both here and by PaginationScrollListener.
     */
    var isInitialLoadDone = false
    var isLastPageLoaded = false
    var isSearching = false
}
