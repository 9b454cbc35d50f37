/*
 * Row view model for a nomination category. The bound item is mapped into display values, and two
 * event streams carry what a tap should open.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.disposables.CompositeDisposable
import kotlin.Triple
import utils.AppController

/** A category's row: its icon, name and end date, and the screen a tap opens (icon, name, id). */
class CategoryItemViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                            networkHelper: NetworkHelper) :
    BaseViewModel<NominationCategory>(schedulerProvider, compositeDisposable, networkHelper) {

    @JvmField
    val category: MutableLiveData<NominationCategory> = data

    @JvmField
    val categoryIcon: LiveData<String> = Transformations.map(data) { AppController.getInstance().baseUrl + it.img }

    @JvmField
    val categoryName: LiveData<String> = Transformations.map(data) { it.name }

    @JvmField
    val endDate: LiveData<String> = Transformations.map(data) { it.end_date }

    @JvmField
    val openNominationEvent = MutableLiveData<Event<Triple<String, String, Int>>>()

    @JvmField
    val openThumbsUpBossEvent = MutableLiveData<Event<Triple<String, String, Int>>>()
}
