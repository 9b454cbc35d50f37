/*
 * Lists team members for a nomination category, pages and searches them through
 * NominateTeamMemberViewModel, and lets the user pick one to nominate. injectDependencies must run
 * before setupViews, because it creates the view model, layout manager and adapter; onAttach
 * supplies mContext. The flags isSearching, isLastPage and hasResults are shared by the two result
 * observers, the search box handlers and EndlessScrollListener. Together they decide whether a
 * result goes to the adapter through updateList or setItems, and how paging continues. Choosing a
 * member stores its details and reveals the select button, which opens NominateTeamMemberActivity
 * with them as extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import crimson.fullerton.rewardz.R
import nomination.thumbsupboss.NominateTeamMemberActivity

class ThumbsUpBossNominationFragment : BaseFragment4<NominateTeamMemberViewModel>(),RadioSelectAdapter.OnItemSelectedListener {

    /**
     * Both lateinit fields are set in injectDependencies; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var nominatedTeamMemberAdapter: RadioSelectAdapter

    /**
     * When true, the next result from either observer goes through updateList(list, true); when
     * false, it goes through setItems.
     */
    private var isSearching: Boolean = false
    /**
     * Set true by every searchResult and false by teamMembersResult and setupViews;
     * EndlessScrollListener reads it.
     */
    private var isLastPage: Boolean = false
    /**
     * Set true by teamMembersResult and by clearing the search box, false when a search is
     * submitted; EndlessScrollListener derives isSearching from it.
     */
    private var hasResults: Boolean = false

    private lateinit var mContext: Context

    /**
     * Details of the last chosen member, filled by onItemChosen and sent as extras by the select
     * button.
     */
    private var teamMemberName: String = ""
    private var deptName: String = ""
    private var teamMateIcon: String = ""
    private var departmentPk: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        // The factory passes the app component's scheduler provider, disposables, network helper
        // and the category repository to the view model, scoped to this fragment.
        viewModel = ViewModelProvider(this, ViewModelFactory(
            NominateTeamMemberViewModel::class,
            NominateTeamMemberViewModel.ViewModelCreator(
                fragmentComponent.appComponent.run { schedulerProvider() },
                fragmentComponent.appComponent.compositeDisposable(),
                fragmentComponent.appComponent.networkHelper(),
                fragmentComponent.provideCategoryRepository()
            )
        ))[NominateTeamMemberViewModel::class.java]
        linearLayoutManager = fragmentComponent.provideLinearLayoutManager()
        // Starts empty; the observers fill it.
        nominatedTeamMemberAdapter = RadioSelectAdapter(lifecycle, ArrayList())
    }


    override fun subscribeToViewModel() {
        viewModel.apply {
            isLoading.observe(this@ThumbsUpBossNominationFragment) { loadingStatus ->
                with(requireView().findViewById<ProgressBar>(ViewIds.progressBarThumbsUpBoss)) {
                    visibility = if (loadingStatus)  View.VISIBLE else View.GONE
                }
            }
          // Results whose value is null are skipped entirely, so the list and the flags stay
          // unchanged.
          teamMembersResult.observe(this@ThumbsUpBossNominationFragment) {
           it.value?.let {
               hasResults=true
               if (isSearching)
                   nominatedTeamMemberAdapter.updateList(it as ArrayList,true)
               else{
                   nominatedTeamMemberAdapter.setItems(it)
                   // Cleared so that scrolling to the end keeps requesting further pages.
                   isLastPage=false
               }
               // An empty result hides both the list and the search box and shows the no-data
               // text; a non-empty one shows the list again.
               if (it.isEmpty())
               {
                   requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).visibility= View.GONE
                   requireView().findViewById<AppCompatEditText>(ViewIds.etSearchViewAny).visibility= View.GONE
                   requireView().findViewById<AppCompatTextView>(ViewIds.tvNoDataFound).visibility= View.VISIBLE
               } else {
                   requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).visibility= View.VISIBLE
                   requireView().findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundThumbsUp).visibility= View.GONE
               }
           }
             }

            searchResult.observe(this@ThumbsUpBossNominationFragment){
                it.value?.let {
                    if (isSearching)
                        nominatedTeamMemberAdapter.updateList(it as ArrayList,true)
                    else
                        nominatedTeamMemberAdapter.setItems(it)

                    // Marks search results as the last page, so the scroll listener's next trigger
                    // resets isSearching to false.
                    isLastPage=true
                    // An empty result keeps the search box, so the search can be changed or cleared.
                    if (it.isEmpty())
                    {
                        requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).visibility= View.GONE
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundThumbsUp).visibility= View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).visibility= View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(ViewIds.tvNoDataFoundThumbsUp).visibility= View.GONE
                    }
                }

            }

        }
    }

    override fun getLayoutId() = R.layout.thumbs_up_boss_nomination

    override fun setupViews(view: View) {
        with(viewModel) {
            // Requests page 1; the result arrives through teamMembersResult.
            fetchNominatePage(1)
            isLastPage = false

            requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).visibility= View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rvSelectTeamMember).apply {
                layoutManager = linearLayoutManager
                adapter = nominatedTeamMemberAdapter
                // The listener gets this fragment so it can change the paging flags and ask the
                // view model for the next page.
                addOnScrollListener(EndlessScrollListener(this, this@ThumbsUpBossNominationFragment))
            }
            requireView().findViewById<AppCompatEditText>(ViewIds.etSearchViewAny).apply {
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // Only a blank or whitespace-only entry reloads page 1, with the result
                        // sent through updateList; other text waits for the keyboard's search
                        // action.
                        val searchTemp = s.toString().trim()
                        if(searchTemp == "") {
                            viewModel.fetchNominatePage(1)
                            isSearching = true
                            hasResults = true
                            }}
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                })
                // On the search action, the keyboard is hidden, hasResults is cleared and the
                // untrimmed text is searched; returning true consumes the action, and any other
                // action is left to the default handling.
                setOnEditorActionListener { v, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val imm = (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        imm.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        hasResults = false
                        isSearching = true
                        viewModel.searchTeamMembers(v.text.toString())
                        true
                    }
                    else
                        false
                }
            }
            // Color.parseColor throws IllegalArgumentException if this theme string is not a valid
            // color.
            val primaryColor=
                ThemeHelper.getInstance(mContext).themeColor

            //setting border color for outer layout
            val outerLayout=GradientDrawable()
            outerLayout.shape=GradientDrawable.RECTANGLE
            outerLayout.setColor(Color.WHITE)
            // Three-pixel border in the theme color around a white, rounded background.
            outerLayout.setStroke(3, Color.parseColor(primaryColor))
            outerLayout.cornerRadius=10f
            requireView().findViewById<LinearLayout>(ViewIds.thumbs_up_boss_view).background=outerLayout

            //setting button color
            val button=GradientDrawable()
            //setting background color for button
            button.setColor(Color.parseColor(primaryColor))
            button.cornerRadius=8f
            requireView().findViewById<AppCompatButton>(ViewIds.btnSelect).background=button

            //setting cat name
            val category =requireView().findViewById<TextView>(ViewIds.tvCategoryNameThumbsUpBoss)
            category.text= ThemeHelper.getInstance(mContext).categoryName

            // Shows the default profile picture until the category icon loads, then rounds its
            // corners by five pixels.
            Glide.with(mContext)
                .load(ThemeHelper.getInstance(mContext).categoryIcon)
                .placeholder(R.drawable.defaultprofilepic)
                .apply(RequestOptions().transform(RoundedCorners(5)))
                .into(requireView().findViewById<ImageView>(ViewIds.iv_thumbs_up_boss))


            // Lets the adapter report selections to onItemChosen.
            nominatedTeamMemberAdapter.listener = this@ThumbsUpBossNominationFragment
            // Hidden until a member is chosen, so the extras below are filled before the button
            // can be tapped.
            requireView().findViewById<AppCompatButton>(ViewIds.btnSelect).visibility = View.GONE
            requireView().findViewById<AppCompatButton>(ViewIds.btnSelect).setOnClickListener {
                val nominationIntent = Intent(mContext, NominateTeamMemberActivity::class.java)
                nominationIntent.putExtra("user_name",teamMemberName)
                nominationIntent.putExtra("team_name",deptName)
                nominationIntent.putExtra("teammate_icon",teamMateIcon)
                nominationIntent.putExtra("department_pk",departmentPk)
                startActivity(nominationIntent)
            }
        }

    }

    /**
     * Requests the next page whenever a scroll leaves the list's last item visible, and first sets
     * isSearching from the result flags.
     */
    class EndlessScrollListener(private val listView: RecyclerView,
                                private val fragment: ThumbsUpBossNominationFragment) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listView.layoutManager?.run {
                if(this is LinearLayoutManager) {
                    // For example, with 20 items and the last visible position at 19, the end is
                    // reached; this check passes on each onScrolled callback while that holds.
                    if(itemCount > 0
                        && itemCount == findLastVisibleItemPosition() + 1) {
                        // After a normal page, hasResults is true, so isSearching becomes false
                        // and the next page goes through setItems. After a submitted search,
                        // hasResults is false, so isSearching becomes true, but isLastPage is
                        // true, so it is reset to false.
                        fragment.isSearching=!fragment.hasResults
                        if (fragment.isSearching && fragment.isLastPage) {
                            fragment.isSearching = false
                        }
                        fragment.viewModel.loadNextPage()
                    }
                }
            }
        }
    }

    /**
     * Stores the chosen member's name, department, icon and department key for the select button,
     * then shows the button.
     */
    override fun onItemChosen(teamMember: String, deptName: String,ivIcon: String,departmentPk: Int) {
  this.teamMemberName=teamMember
        this.deptName=deptName
        this.departmentPk= departmentPk
        this.teamMateIcon=ivIcon
         requireView().findViewById<AppCompatButton>(ViewIds.btnSelect).visibility = View.VISIBLE
    }


}
