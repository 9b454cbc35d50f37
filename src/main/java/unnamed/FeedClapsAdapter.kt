/*
 * Shows one row per clapper, with the clapper's first name and profile picture, and is backed by
 * the list passed to the constructor. updateList replaces that list's contents in place, so the
 * caller's ArrayList changes too. It then redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import utils.AppController

/** The faces of the users who clapped for a post, side by side. */
class FeedClapsAdapter(private val claps: ArrayList<Appreciator>) : RecyclerView.Adapter<FeedClapsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun updateList(list: List<Appreciator>) {
        claps.clear()
        claps.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_clapped_user, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Holder keeps no view references, so both views are looked up by id on every bind.
        val user = claps[position].userInfo
        holder.itemView.findViewById<TextView>(R.id.tvClapperName).text = user.firstName
        val picture = holder.itemView.findViewById<ImageView>(R.id.ivClapper)
        // Profile image paths are relative and are appended to the app's base URL. The default
        // profile picture is shown while the image loads.
        Glide.with(picture).load(AppController.getInstance().getBaseUrl() + user.profileImg)
            .placeholder(R.drawable.defaultprofilepic).into(picture)
    }

    override fun getItemCount() = claps.size
}
