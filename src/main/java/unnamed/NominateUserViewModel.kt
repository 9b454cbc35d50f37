/*
 * Each LiveData maps the base class's data, one NominationUser, to one display field;
 * Transformations.map recomputes it whenever data changes while it is observed.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import io.reactivex.disposables.CompositeDisposable
import utils.AppController

/** A user's row in the nominee list: the picture's address, the name and the email. */
class NominateUserViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkHelper) :
    BaseViewModel<NominationUser>(schedulerProvider, compositeDisposable, networkHelper) {

    @JvmField
    val profileImageUrl: LiveData<String> = Transformations.map(data) { AppController.getInstance().baseUrl + it.profileImg }

    @JvmField
    val userName: LiveData<String> = Transformations.map(data) { it.fullName }

    @JvmField
    val userEmail: LiveData<String> = Transformations.map(data) { it.email }
}
