/*
 * Shows each FeedsCropModel's cropped picture and marks the model flagged as selected. A tap does
 * not change the selection here: it emits the current position and model on itemClicks, and the
 * subscriber calls refreshItem to move the selection. The items list belongs to the caller and is
 * changed in place by refreshItem.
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
import model.feeds.FeedsCropModel

/** The cropper's strip of picked pictures; a tap selects one (its position and model go out on itemClicks). */
class FeedsImageCropperAdapter(val items: ArrayList<FeedsCropModel>) : RecyclerView.Adapter<FeedsImageCropperAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val clicks = PublishSubject.create<Pair<Int, FeedsCropModel>>()
    val itemClicks: Observable<Pair<Int, FeedsCropModel>> = clicks

    /** Redraws a picture after its crop changed, and marks it as the selected one. */
    fun refreshItem(position: Int) {
        // Every model's flag is rewritten, so exactly one model is selected: position 2 in four
        // items leaves only index 2 true. A position outside the list leaves none selected.
        items.forEachIndexed { i, model -> model.isSelected = i == position }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_feeds_crop_image, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = items[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.ivCropImage)
        Glide.with(image).load(model.croppedUri).into(image)
        holder.itemView.isSelected = model.isSelected
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, so it matches the model being emitted
            // even if rows moved after binding.
            val at = holder.adapterPosition
            clicks.onNext(Pair(at, items[at]))
        }
    }

    override fun getItemCount() = items.size
}
