/** The views of layout item_posts that the code reaches through kotlinx.android.synthetic, by id, on a row's view. */
package kotlinx.android.synthetic.main.item_posts.view

import crimson.fullerton.rewardz.R

/**
 * Each property searches the given view's subtree on every read, so it is called on a row's root
 * view. A bind that reads it repeatedly repeats the search.
 */
val android.view.View.cvPost: androidx.cardview.widget.CardView get() = findViewById(R.id.cvPost)
val android.view.View.clPost: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clPost)
/**
 * Typed CircleImageView, so the ivProfilePic id must be that widget in item_posts, or the read
 * throws ClassCastException.
 */
val android.view.View.ivProfilePic: de.hdodenhof.circleimageview.CircleImageView get() = findViewById(R.id.ivProfilePic)
val android.view.View.tvUsername: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvUsername)
val android.view.View.tvUserDepartment: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvUserDepartment)
val android.view.View.tvFeedCreatedDate: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvFeedCreatedDate)
val android.view.View.ivPostPriority: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivPostPriority)
val android.view.View.ivPostOptions: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivPostOptions)
val android.view.View.tvFeedTitle: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvFeedTitle)
/**
 * expandable_text is typed LinearLayout, while expandTextView and expand_collapse are text views;
 * reading one id as another's type fails with ClassCastException.
 */
val android.view.View.expandable_text: android.widget.LinearLayout get() = findViewById(R.id.expandable_text)
val android.view.View.expandTextView: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.expandTextView)
val android.view.View.expand_collapse: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.expand_collapse)
val android.view.View.ivFeed: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivFeed)
val android.view.View.rvPhotos: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvPhotos)
/**
 * Unlike the activity_create_post ivGif, this one extends View, so it searches a row rather than
 * an activity.
 */
val android.view.View.ivGif: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivGif)
val android.view.View.ivClap: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivClap)
/**
 * tvClaps and tvComments are separate lookups from ivClap, each a new search per read.
 */
val android.view.View.tvClaps: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvClaps)
val android.view.View.tvComments: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvComments)
