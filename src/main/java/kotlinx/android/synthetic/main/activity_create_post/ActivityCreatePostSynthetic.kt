/** The views of layout activity_create_post that the code reaches through kotlinx.android.synthetic, by id, on its activity. */
package kotlinx.android.synthetic.main.activity_create_post

import crimson.fullerton.rewardz.R

/**
 * Each property calls findViewById on every read rather than caching. It therefore resolves only
 * after setContentView has set a layout holding these ids; otherwise the null result fails
 * Kotlin's non-null check when read.
 */
val android.app.Activity.llBack: android.widget.LinearLayout get() = findViewById(R.id.llBack)
val android.app.Activity.tvTitle: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvTitle)
/**
 * The declared type picks findViewById's type argument; if the view at that id is of another
 * class, the read throws ClassCastException.
 */
val android.app.Activity.edPostTitle: androidx.appcompat.widget.AppCompatEditText get() = findViewById(R.id.edPostTitle)
val android.app.Activity.tvPostTitleCount: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvPostTitleCount)
/**
 * Typed as MentionsEditText, so callers get its own methods from this property without a cast.
 */
val android.app.Activity.edPostDescription: com.linkedin.android.spyglass.ui.MentionsEditText get() = findViewById(R.id.edPostDescription)
val android.app.Activity.rvSearchUser: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvSearchUser)
val android.app.Activity.tvLblPhotos: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvLblPhotos)
val android.app.Activity.rvSelectedMedia: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvSelectedMedia)
val android.app.Activity.gifView: android.widget.FrameLayout get() = findViewById(R.id.gifView)
val android.app.Activity.ivGif: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivGif)
val android.app.Activity.gifProgressbar: android.widget.ProgressBar get() = findViewById(R.id.gifProgressbar)
val android.app.Activity.llGifDelete: android.widget.LinearLayout get() = findViewById(R.id.llGifDelete)
val android.app.Activity.ivCamera: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivCamera)
val android.app.Activity.ivAttachment: androidx.appcompat.widget.AppCompatImageView get() = findViewById(R.id.ivAttachment)
val android.app.Activity.tvLblPostWithInfo: androidx.appcompat.widget.AppCompatTextView get() = findViewById(R.id.tvLblPostWithInfo)
/**
 * Typed as AppCompatCheckBox, so isChecked can be read from it directly.
 */
val android.app.Activity.checkMark: androidx.appcompat.widget.AppCompatCheckBox get() = findViewById(R.id.checkMark)
val android.app.Activity.btnCreatePost: androidx.appcompat.widget.AppCompatButton get() = findViewById(R.id.btnCreatePost)
/**
 * A fresh lookup on each call; holding it in a local avoids repeated searches of the view tree.
 */
val android.app.Activity.progressBar: android.widget.ProgressBar get() = findViewById(R.id.progressBar)
