/*
 * Lists PhotoPayload entries for the post composer; each is either a newly picked file or an image
 * already on the server. Removal does not happen in this adapter: the tapped payload is emitted on
 * onDeleteListener, and the subscriber decides what to do with items. addItems appends and
 * announces only the inserted range.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import utils.AppController

/** The images chosen for a post, each with a button that takes it out (its payload goes out on onDeleteListener). */
class FeedImagesAdapter(val items: ArrayList<PhotoPayload>) : RecyclerView.Adapter<FeedImagesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val deletes = PublishSubject.create<PhotoPayload>()
    val onDeleteListener: Observable<PhotoPayload> = deletes

    fun addItems(payloads: List<PhotoPayload>) {
        val start = items.size
        items.addAll(payloads)
        notifyItemRangeInserted(start, payloads.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val payload = items[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.ivSelectedImage)
        // A new file is used when one is present. Otherwise the existing image's relative url is
        // joined to the base URL. If neither is set, Glide is given null.
        val source: Any? = payload.newFeedImages?.file
            ?: payload.existingFeedImages?.let { AppController.getInstance().getBaseUrl() + it.url }
        Glide.with(image).load(source).into(image)
        holder.itemView.findViewById<View>(R.id.ivRemoveImage).setOnClickListener {
            deletes.onNext(items[holder.adapterPosition])
        }
    }

    override fun getItemCount() = items.size
}
