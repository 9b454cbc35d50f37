/*
 * Binds each Gif to an item_gif row and loads its animation with Glide, using the preview when
 * there is one and the full url otherwise. A tap pushes the gif's url into the PublishSubject the
 * caller supplied, and subscribers read those taps through gifSelections. The caller keeps the
 * subject, so it also decides when the stream ends.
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

/** The GIFs found, two to a row; a tap picks one (its address goes out on gifSelections). */
class TenorGifAdapter(@JvmField var gifs: List<Gif>, private val selections: PublishSubject<String>) :
    RecyclerView.Adapter<TenorGifAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Exposed as an Observable, so subscribers can listen but cannot push values of their own.
     */
    @JvmField
    val gifSelections: Observable<String> = selections

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_gif, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gif = gifs[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.ivGifItem)
        Glide.with(image).asGif().load(gif.preview ?: gif.url).into(image)
        // Looks up adapterPosition when the tap happens rather than using the bound position, so a
        // row that has moved since binding still sends its current gif's url.
        image.setOnClickListener { selections.onNext(gifs[holder.adapterPosition].url) }
    }

    /**
     * gifs is a public var, so after replacing it the caller must notify the adapter before rows
     * redraw.
     */
    override fun getItemCount() = gifs.size
}
