/** The views of layout activity_thumbs_up_boss_layout that the code reaches through kotlinx.android.synthetic, by id, on its activity. */
package kotlinx.android.synthetic.main.activity_thumbs_up_boss_layout

import crimson.fullerton.rewardz.R

/**
 * Typed LinearLayout, so the toolbar id must name a LinearLayout in the layout, or the read throws
 * ClassCastException.
 */
val android.app.Activity.toolbar: android.widget.LinearLayout get() = findViewById(R.id.toolbar)
val android.app.Activity.tvToolbarTitle: android.widget.TextView get() = findViewById(R.id.tvToolbarTitle)
val android.app.Activity.llMenu: android.widget.LinearLayout get() = findViewById(R.id.llMenu)
/**
 * Same names and types as the ideas-award package; a caller imports whichever one matches the
 * layout it has set.
 */
val android.app.Activity.progressBarCheck: android.widget.ProgressBar get() = findViewById(R.id.progressBarCheck)
val android.app.Activity.container: android.widget.FrameLayout get() = findViewById(R.id.container)
