/*
 * A row of the clapped-users list built on BaseViewHolder. It makes its own FeedClapsViewModel
 * from the application component and redraws the picture and name whenever that model's data
 * changes. The holder itself is the lifecycle owner of the observer, so updates arrive only while
 * BaseViewHolder's lifecycle is active.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import utils.AppController

/** One user of the list of who clapped: picture and name. */
class UserViewHolder(parent: ViewGroup) :
    BaseViewHolder<ClappedUser, FeedClapsViewModel<ClappedUser>>(R.layout.item_user_search, parent) {

    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        // The cast requires the component to be a FeedViewHolderComponent; any other
        // ViewHolderComponent throws ClassCastException here.
        val app = (viewHolderComponent as FeedViewHolderComponent).appComponent
        viewModel = FeedClapsViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }

    override fun observeViewModel() {
        viewModel.data.observe(this) { user ->
            itemView.findViewById<TextView>(R.id.tvSearchUserName).text = "${user.firstName} ${user.lastName}"
            val picture = itemView.findViewById<ImageView>(R.id.ivSearchUser)
            // profileImg is appended to the server's base URL, so it must be a path relative to
            // that URL.
            Glide.with(picture).load(AppController.getInstance().getBaseUrl() + user.profileImg)
                .placeholder(R.drawable.defaultprofilepic).into(picture)
        }
    }
}
