/*
 * Loads the "imageUrl" extra into the full-screen image view with Glide, which accepts the string
 * either as a web address or as a local path. The close label finishes the activity.
 */
package activity.luxottica

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import utils.BaseActivity

/** A receipt's picture on the whole screen: the extra "imageUrl", a web address or a file path. */
class ReceiptZoomActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt_zoom)
        Glide.with(this).load(intent.getStringExtra("imageUrl")).into(findViewById<ImageView>(R.id.ivZoom))
        findViewById<TextView>(R.id.tvClose).setOnClickListener { finish() }
    }
}
