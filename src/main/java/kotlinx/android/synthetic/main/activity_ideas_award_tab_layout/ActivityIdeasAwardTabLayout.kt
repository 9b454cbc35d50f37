/** The views of layout activity_ideas_award_tab_layout that the code reaches through kotlinx.android.synthetic, by id, on its activity. */
package kotlinx.android.synthetic.main.activity_ideas_award_tab_layout

import crimson.fullerton.rewardz.R

/**
 * Like every property here, this is looked up afresh on each read in the activity's content view.
 * It works only once activity_ideas_award_tab_layout is set.
 */
val android.app.Activity.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val android.app.Activity.viewPagerIdeasAward: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPagerIdeasAward)
val android.app.Activity.ivMenu: android.widget.ImageView get() = findViewById(R.id.ivMenu)
val android.app.Activity.progressBarCheck: android.widget.ProgressBar get() = findViewById(R.id.progressBarCheck)
/**
 * container and progressBarCheck also exist in activity_thumbs_up_boss_layout's package, with the
 * same types.
 */
val android.app.Activity.container: android.widget.FrameLayout get() = findViewById(R.id.container)
