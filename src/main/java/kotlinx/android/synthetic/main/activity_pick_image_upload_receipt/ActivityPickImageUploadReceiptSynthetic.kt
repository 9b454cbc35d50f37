/*
 * Gives an activity typed access to the views of activity_pick_image_upload_receipt by id: cancel
 * and upload actions, a ViewPager with its page-count label, a title and a
 * ContentLoadingProgressBar, each looked up anew per read.
 */
package kotlinx.android.synthetic.main.activity_pick_image_upload_receipt

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager
import crimson.fullerton.rewardz.R

val Activity.tvCancel: AppCompatTextView get() = findViewById(R.id.tvCancel)
val Activity.tvUpload: AppCompatTextView get() = findViewById(R.id.tvUpload)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.tvPageCount: AppCompatTextView get() = findViewById(R.id.tvPageCount)
val Activity.toolbar_title: AppCompatTextView get() = findViewById(R.id.toolbar_title)
val Activity.contentLoadingPb: ContentLoadingProgressBar get() = findViewById(R.id.contentLoadingPb)
