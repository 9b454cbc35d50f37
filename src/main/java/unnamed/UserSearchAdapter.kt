/*
 * Binds a fixed list of users to rows that show a name, a department and a picture, and reports
 * the tapped row's user to the listener. The adapter only reads the list it was given.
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

/** The colleagues found for an @mention; a tap picks one. */
class UserSearchAdapter(
    private val users: List<FeedUserSearchModel>,
    private val listener: UserSearchListener
) : RecyclerView.Adapter<UserSearchAdapter.Holder>() {

    interface UserSearchListener {
        fun onUserSelected(user: FeedUserSearchModel)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflates with the parent's context and theme; attachToRoot is false because RecyclerView
     * adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_search, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = users[position]
        holder.itemView.findViewById<TextView>(R.id.tvSearchUserName).text = user.getFullName()
        holder.itemView.findViewById<TextView>(R.id.tvSearchUserDepartment).text = user.department
        val picture = holder.itemView.findViewById<ImageView>(R.id.ivSearchUser)
        /**
         * Glide shows the default picture while loading and ties the request to this image view,
         * so a recycled row's earlier load gives way to the new one.
         */
        Glide.with(picture).load(user.profileUrl).placeholder(R.drawable.defaultprofilepic).into(picture)
        /**
         * The position is read when the tap happens, not when the row was bound, so the reported
         * user matches the row even after rows have moved.
         */
        holder.itemView.setOnClickListener { listener.onUserSelected(users[holder.adapterPosition]) }
    }

    override fun getItemCount() = users.size
}
