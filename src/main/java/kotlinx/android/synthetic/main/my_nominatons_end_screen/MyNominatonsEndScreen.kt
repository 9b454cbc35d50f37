/** The views of layout my_nominatons_end_screen that the code reaches through kotlinx.android.synthetic, by id, on its activity. */
package kotlinx.android.synthetic.main.my_nominatons_end_screen

import crimson.fullerton.rewardz.R

/**
 * Each getter calls findViewById on every read and caches nothing, so code that touches a view
 * often should keep it in a local. The declared type fixes what findViewById casts to. An id
 * missing from the activity's current layout throws at once when the null result meets the
 * non-null type.
 */
val android.app.Activity.back_arrow: android.widget.ImageView get() = findViewById(R.id.back_arrow)
val android.app.Activity.tvTitleName: android.widget.TextView get() = findViewById(R.id.tvTitleName)
val android.app.Activity.thumbs_up_boss_view: android.widget.LinearLayout get() = findViewById(R.id.thumbs_up_boss_view)
val android.app.Activity.iv_thumbs_up_boss: android.widget.ImageView get() = findViewById(R.id.iv_thumbs_up_boss)
val android.app.Activity.tvCategoryName: android.widget.TextView get() = findViewById(R.id.tvCategoryName)
val android.app.Activity.tv_nominate_for: android.widget.TextView get() = findViewById(R.id.tv_nominate_for)
val android.app.Activity.tv_nominate_award: android.widget.TextView get() = findViewById(R.id.tv_nominate_award)
val android.app.Activity.userImage: android.widget.ImageView get() = findViewById(R.id.userImage)
val android.app.Activity.tv_member_name: android.widget.TextView get() = findViewById(R.id.tv_member_name)
val android.app.Activity.tv_member_email: android.widget.TextView get() = findViewById(R.id.tv_member_email)
/**
 * Same lookup as above; this RecyclerView shows no rows until the activity gives it a layout
 * manager and an adapter.
 */
val android.app.Activity.rvNominateTeamMemberDetails: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvNominateTeamMemberDetails)
