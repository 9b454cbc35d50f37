/*
 * Builds its own EmployeeViewModel from the app component, then rebinds the row's name, department
 * and picture each time the view model's data changes.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import crimson.fullerton.rewardz.R
import io.reactivex.disposables.CompositeDisposable
import utils.AppController

/** A colleague's row in RadioSelectAdapter's list: picture, name and department beside the radio button. */
class RadioViewHolder(parent: ViewGroup) :
    BaseViewHolder<EmployeeItem, EmployeeViewModel>(R.layout.item_select_team_member, parent) {

    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        // The component must be a FeedViewHolderComponent, or this cast throws.
        val appComponent = (viewHolderComponent as FeedViewHolderComponent).appComponent
        // Each holder gets a new view model made from the app component's scheduler provider,
        // disposable and network helper.
        viewModel = EmployeeViewModel(appComponent.schedulerProvider(), appComponent.compositeDisposable(),
            appComponent.networkHelper())
    }

    override fun observeViewModel() {
        // The holder is the lifecycle owner, so LiveData delivers updates only while the holder's
        // lifecycle is active.
        viewModel.data.observe(this, Observer { employee ->
            itemView.findViewById<TextView>(R.id.tvTeamMemberName).text = employee.full_name
            itemView.findViewById<TextView>(R.id.tvTeamMemberDepartment).text = employee.department_name
            // The thumbnail path is appended to the base URL as it is. The placeholder shows while
            // the image loads, and the corners are rounded by 5 pixels.
            Glide.with(itemView.context)
                .load(AppController.getInstance().baseUrl + employee.thumbnail_image)
                .placeholder(R.drawable.defaultprofilepic)
                .apply(RequestOptions().transform(RoundedCorners(5)))
                .into(itemView.findViewById<ImageView>(R.id.ivTeamMember))
        })
    }
}

/** The row's view model: the colleague it shows. */
class EmployeeViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkHelper) :
    BaseViewModel<EmployeeItem>(schedulerProvider, compositeDisposable, networkHelper)
