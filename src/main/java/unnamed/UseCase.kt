/*
 * Holds the composer's inputs, colours and flags as LiveData for the screen to bind and to write
 * into. When a list of checks is posted to validationsList, each per-field validation LiveData
 * picks its own entry out of that list. onPollCreated and onPollCreateError both clear loading.
 * Only the error path turns the create button back on and passes the throwable to the base class's
 * handleError.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.reactivex.disposables.CompositeDisposable

/** The poll composer's state: the question and four choices with their checks, the days it runs, the sharing, and the poll once made. */
class UseCase(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val createFeedRepository: CreateFeedRepository
) : BaseViewModel2(schedulerProvider, compositeDisposable, networkHelper) {

    val askSomethingField = MutableLiveData<String>()
    val choice1Field = MutableLiveData<String>()
    val choice2Field = MutableLiveData<String>()
    val choice3Field = MutableLiveData<String>()
    val choice4Field = MutableLiveData<String>()
    val pollActiveDaysField = MutableLiveData<String>()
    val shareWithDeptOnlyField = MutableLiveData<Boolean>()

    val choice1CountColor = MutableLiveData<Int>()
    val choice2CountColor = MutableLiveData<Int>()
    val choice3CountColor = MutableLiveData<Int>()
    val choice4CountColor = MutableLiveData<Int>()
    val pollTitleCountColor = MutableLiveData<Int>()
    val minusButtonColor = MutableLiveData<Int>()
    val plusButtonColor = MutableLiveData<Int>()

    val loading = MutableLiveData<Boolean>()
    val createPollEnabled = MutableLiveData<Boolean>()
    val pollCreated = MutableLiveData<Event<FeedItem?>>()

    /** The screen's messages (a string resource), shown by DIBaseActivity as a toast. */
    val messageStringId = errorResIdLiveData

    /** The checks of the last submit, one per field. */
    val validationsList = MutableLiveData<List<InfoWrapper>>()
    /**
     * Transformations.map runs only while observed, and list.first throws NoSuchElementException
     * when a posted list has no entry for the field, so every post to validationsList must carry
     * one entry for each of the five fields.
     */
    val askSomethingValidation = validation(InfoWrapper.Field.ASK_SOMETHING)
    val choice1Validation = validation(InfoWrapper.Field.CHOICE1)
    val choice2Validation = validation(InfoWrapper.Field.CHOICE2)
    val choice3Validation = validation(InfoWrapper.Field.CHOICE3)
    val choice4Validation = validation(InfoWrapper.Field.CHOICE4)

    /**
     * Takes the result of the first entry for the field; any later duplicate for the same field is
     * ignored.
     */
    private fun validation(field: InfoWrapper.Field): LiveData<ObservedValue<Int>> =
        Transformations.map(validationsList) { list -> list.first { it.field == field }.result }

    /** Keeps the days the poll runs when they are a number from 1 to 30; else it says why not. */
    fun onPollActiveDaysChange(days: String) {
        // toIntOrNull gives null for blank or non-numeric text and for numbers outside Int's
        // range; such input is ignored with no message.
        val value = days.toIntOrNull()
        // The range checks come before the equality check, so out-of-range days are reported and
        // never stored. Example: "45" is above 30, so the maximum-days message is posted and the
        // field keeps its old value; "7" differs from the stored text, so it is stored.
        when {
            value == null -> return
            value < 1 -> messageStringId.value = ObservedValue(Status.ERROR, crimson.fullerton.rewardz.R.string.min_no_of_active_days_warning, null)
            value > 30 -> messageStringId.value = ObservedValue(Status.ERROR, crimson.fullerton.rewardz.R.string.poll_active_max_days_warning, null)
            // Stores only when the text changed, so writing back the text already held does not
            // notify observers again.
            days != pollActiveDaysField.value -> pollActiveDaysField.value = days
        }
    }

    fun checkInternetConnection() = isNetworkAvailable()

    fun onPollCreated(post: FeedItem) {
        loading.value = false
        // Wrapping the post in Event lets its observer handle it once; createPollEnabled is left
        // as it was on this path.
        pollCreated.value = Event(post)
    }

    fun onPollCreateError(throwable: Throwable) {
        loading.value = false
        // Turns the button back on so the user can try again before the base class deals with the
        // throwable.
        createPollEnabled.value = true
        handleError(throwable)
    }

    /**
     * Nothing is loaded when the screen opens; the composer starts empty.
     */
    override fun loadData() {}
}
