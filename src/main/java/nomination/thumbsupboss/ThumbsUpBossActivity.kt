/*
 * Runs the thumbs-up-boss nomination flow. setupViews reads the category icon, name and id from
 * the launching intent, stores them through ThemeHelper and asks the view model for the current
 * user's count. After observeViewModel subscribes, three view-model streams drive the screen:
 * categoriesResult keeps the first nomination's id, loadingState toggles the progress bar, and
 * countResult either shows ThumbsUpBossNominationFragment in the container or hands over to
 * ThumbsUpBossEndActivity. onCreate sets the companion's activeActivity so the end screen can
 * finish this instance.
 */
package nomination.thumbsupboss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import crimson.fullerton.rewardz.R

import kotlinx.android.synthetic.main.activity_thumbs_up_boss_layout.*

import unnamed.ActivityComponent
import unnamed.ActivityComponentImpl
import unnamed.CategoryViewModel
import unnamed.ObservedValue
import unnamed.Nomination
import unnamed.ThemeHelper
import unnamed.ThumbsUpBossNominationFragment
import unnamed.inject

import utils.base.DIBaseActivity

class ThumbsUpBossActivity : DIBaseActivity<CategoryViewModel>() {
    private var nominationStatus: Int? = null
    private var categoryId: Int? = null
    /**
     * Filled from categoriesResult, not from the intent, and passed on as the end screen's
     * "categoryId" extra.
     */
    private var fetchedCategoryId: Int? = null
    private var categoryIcon: String? = ""
    private var categoryName: String? = ""
    lateinit var sharedDatabase: ThemeHelper

    companion object {
        // Lets the end screen close this activity.
        var activeActivity: Activity? = null
    }

    private fun setProgressVisible(isVisible: Boolean) {
        progressBarCheck.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A count of 0 replaces the container's content with the form and puts that transaction on the
     * back stack under "ThumbsUpBoss". Any other value, including null, finishes this screen and
     * starts the end screen with nominated=true, so the end screen loads existing details instead
     * of submitting a new nomination.
     */
    private fun onNominationStatusChanged(value: Int?) {
        nominationStatus = value
        // Nothing nominated yet: show the nomination form; otherwise open the end screen.
        if (nominationStatus == 0) {
            container.visibility = View.VISIBLE

            val fragment = ThumbsUpBossNominationFragment()
            supportFragmentManager.beginTransaction().apply {
                addToBackStack("ThumbsUpBoss")
                replace(R.id.container, fragment, "ThumbsUpBoss")
            }.commit()
        } else {
            finish()
            toolbar.visibility = View.GONE
            val intent = Intent(this@ThumbsUpBossActivity, ThumbsUpBossEndActivity::class.java)
            intent.putExtra("categoryId", fetchedCategoryId.toString())
            // department_pk and endDetails are sent empty because the end screen reads them only
            // when nominated is false.
            intent.putExtra("department_pk", "")
            intent.putExtra("endDetails", "")
            intent.putExtra("nominated", true)
            startActivity(intent)
        }
    }

    private fun onCategoryLoaded(value: ObservedValue<*>) {

        // Only the first nomination's id is kept; an empty or null list leaves fetchedCategoryId null.
        fetchedCategoryId = (value.value as List<Nomination>?)?.firstOrNull()?.id
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_thumbs_up_boss_layout
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ActivityComponentImpl).inject(this)
    }

    override fun observeViewModel() {
        // The nomination's id arrives before the count, so the end screen gets it.
        viewModel.categoriesResult.observe(this, Observer {
            onCategoryLoaded(it)
        })
        viewModel.loadingState.observe(this, Observer {
            setProgressVisible(it)
        })
        viewModel.countResult.observe(
            this,
            Observer {
                onNominationStatusChanged(it)
            }
        )
    }

    /**
     * The name and icon are stored in ThemeHelper because ThumbsUpBossEndActivity reads them from
     * there, not from intent extras.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        toolbar.visibility = View.VISIBLE
        sharedDatabase = ThemeHelper.getInstance(this)

        categoryIcon = this.intent.getStringExtra("categoryIcon")
        categoryName = this.intent.getStringExtra("categoryName")
        // A missing extra gives 0, so categoryId is never null and the `as Int` cast below
        // succeeds.
        categoryId = this.intent.getIntExtra("categoryId", 0)

        tvToolbarTitle.text = categoryName

        sharedDatabase.putString("categoryIcon", categoryIcon)
        sharedDatabase.putString("categoryName", categoryName)
        sharedDatabase.putInt("categoryId", categoryId as Int)

        // The result comes back on countResult, where onNominationStatusChanged turns it into
        // either the form or the end screen.
        viewModel.getCount(sharedDatabase.getUserId())

        llMenu.setOnClickListener {
            onMenuClicked(it)
        }
    }

    /**
     * The toolbar menu acts as a back press, so it goes through the same fragment check.
     */
    private fun onMenuClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Back only closes the screen while the nomination form is shown.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // Without a visible nomination fragment, the press does nothing: neither finish nor the
        // default back handling runs.
        if (fragment != null && fragment.isVisible && fragment is ThumbsUpBossNominationFragment) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on each creation, so it points to the most recently created instance.
        activeActivity = this
    }
}
