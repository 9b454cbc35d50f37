/*
 * Shows thumbnails from imageUrls with rounded corners of 8 pixels and opens FeedPhotosActivity
 * when one is tapped. The activity receives the tapped position along with the whole fullImageUrls
 * list, so the two lists are expected to be in the same order.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import crimson.fullerton.rewardz.R
import feeds.detail.photos.FeedPhotosActivity

/** A post's photos side by side; a tap opens them full screen at that photo. */
class FeedPhotosAdapter(
    private val context: Context,
    private val imageUrls: ArrayList<String>,
    private val fullImageUrls: ArrayList<String>
) : RecyclerView.Adapter<FeedPhotosAdapter.PhotoHolder>() {

    class PhotoHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_photos, parent, false))

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.ivPhoto)
        Glide.with(context).load(imageUrls[position]).apply(RequestOptions().transform(RoundedCorners(8))).into(image)
        image.setOnClickListener {
            // adapterPosition is read when the tap happens, not at bind time, so the index stays
            // right if rows moved after binding.
            context.startActivity(FeedPhotosActivity.createIntent(context, holder.adapterPosition, fullImageUrls))
        }
    }

    override fun getItemCount() = imageUrls.size
}
