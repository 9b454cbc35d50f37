/*
 * Shows the nominations and review screen for one award category. On setup it copies the category
 * extras from the launching intent into ThemeHelper storage and asks the view model for
 * nominations of the stored user id. The count the view model reports picks the layout: one or
 * more gives a tabbed pager, opened on the second page when isFromReview is set. Otherwise
 * MyNominationsFragment is put into the container and added to the back stack. newIntent builds
 * the intent with the extra keys that setupViews and handleNominationCount read.
 */
package nomination.ideasaward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import crimson.fullerton.rewardz.R
import kotlinx.android.synthetic.main.activity_ideas_award_tab_layout.*
import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity
import unnamed.ActivityComponent
import unnamed.inject
import unnamed.IdeasAwardPagerAdapter
import unnamed.IdeasAwardViewModel
import unnamed.MyNominationsFragment
import unnamed.ThemeHelper
import utils.base.DIBaseActivity

class IdeasAwardNominationAndReviewActivity : DIBaseActivity<IdeasAwardViewModel>() {
    /**
     * Nullable because getStringExtra returns null when the extra is missing.
     */
    private var categoryIcon: String? = ""
    private var categoryName: String? = ""
    private var categoryId: Int? = null
    private lateinit var sharedDatabase: ThemeHelper
    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        sharedDatabase = ThemeHelper.getInstance(this)
        categoryIcon = intent.getStringExtra("categoryIcon")
        categoryName = intent.getStringExtra("categoryName")
        // A missing extra gives 0, so categoryId is never null after this line and the cast below
        // holds.
        categoryId = intent.getIntExtra("categoryId", 0)
        // The three intent values are written under the same keys they had in the intent.
        sharedDatabase.editor.putString("categoryIcon", categoryIcon).apply()
        sharedDatabase.editor.putString("categoryName", categoryName).apply()
        sharedDatabase.editor.putInt("categoryId", categoryId as Int).apply()

        // The reply arrives through handleCountLiveData, and progress through
        // showProgressLiveData, both observed in observeViewModel.
        viewModel.fetchNominations(sharedDatabase.userId)

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(ThemeHelper.getInstance(this).themeColor))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting a tab moves the pager and pops at most one back-stack entry, such as
                // the "Nominations" fragment added in handleNominationCount; the transaction begun
                // above is committed empty.
                viewPagerIdeasAward.currentItem = tab.position
                val fragmentManager: FragmentManager = supportFragmentManager
                val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                if (fragmentManager.backStackEntryCount >= 1) {
                    supportFragmentManager.popBackStack()
                }
                transaction.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        ivMenu.setOnClickListener { onMenuClicked(it) }


    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_ideas_award_tab_layout
    }

    override fun observeViewModel() {
        viewModel.showProgressLiveData.observe(this) { showProgress(it) }

        viewModel.handleCountLiveData.observe(this) { handleNominationCount(it) }
    }

    private fun showProgress(show: Boolean) {
        progressBarCheck.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun handleNominationCount(count: Int) {
        // A count of 1 or more shows the tabs; 0 or less shows the single nominations fragment
        // instead.
        if (count >= 1) {
            // The adapter must be set before setupWithViewPager, because the tabs are built from
            // its pages.
            viewPagerIdeasAward.adapter = IdeasAwardPagerAdapter(supportFragmentManager)
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(sharedDatabase.themeColor))
            tabLayout.setupWithViewPager(viewPagerIdeasAward)

            tabLayout.visibility = View.VISIBLE
            viewPagerIdeasAward.visibility = View.VISIBLE
            // isFromReview true opens page index 1; otherwise page index 0.
            if (intent.getBooleanExtra("isFromReview", false)) {
                viewPagerIdeasAward.currentItem = 1
            } else {
                viewPagerIdeasAward.currentItem = 0
            }
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            tabLayout.visibility = View.GONE
            viewPagerIdeasAward.visibility = View.GONE

            // The fragment gets the category icon and name but not the id.
            val myNominationsFragment: Fragment = MyNominationsFragment()
            val args = Bundle()
            args.putString("categoryIcon", categoryIcon)
            args.putString("categoryName", categoryName)
            myNominationsFragment.arguments = args
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            // Because it is on the back stack under "Nominations", the first back press pops this
            // fragment through super.onBackPressed.
            fragmentTransaction.addToBackStack("Nominations")
            fragmentTransaction.replace(R.id.container, myNominationsFragment, "Nominations")
            fragmentTransaction.commit()
        }

    }

    override fun onBackPressed() {
        // The default back handling runs first, then any ForMyReviewDetailsActivity kept in its
        // currentActivity is finished too.
        super.onBackPressed()
        ForMyReviewDetailsActivity.currentActivity?.finish()
        // Finishes when the pager is on index 0 or 1, or when the container shows a visible
        // MyNominationsFragment.
        if (viewPagerIdeasAward.currentItem == 0 || viewPagerIdeasAward.currentItem == 1) {
            finish()
        }
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment != null && fragment.isVisible && fragment is MyNominationsFragment) {
            finish()
        }
    }


    /**
     * The menu icon behaves exactly like the back button.
     */
    private fun onMenuClicked(view: View){
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The companion's instance holds the most recently created activity of this class.
        instance = this
    }

    companion object {
        var instance: Activity? = null
        @JvmStatic
        fun newIntent(
            context: Context,
            categoryIcon: String,
            categoryName: String,
            categoryId: Int,
            isFromReview: Boolean
        ): Intent {
            // These keys must match the ones read in setupViews and handleNominationCount.
            val intent = Intent(context, IdeasAwardNominationAndReviewActivity::class.java)
            intent.putExtra("categoryIcon", categoryIcon)
            intent.putExtra("categoryName", categoryName)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("isFromReview", isFromReview)
            return intent
        }
    }
}
