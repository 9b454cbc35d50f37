/*
 * Injection for the nomination screens, written as extension functions on the component
 * interfaces. Each function casts the component to its Impl class and takes the scheduler
 * provider, disposables and NetworkHelper from the application component. It then assigns the
 * screen's view model and, where needed, a layout manager and an adapter. View models come from
 * ViewModelProvider, so a screen recreated with the same store gets the instance it had. A
 * screen's fields are filled only when inject runs, so inject must come before their first use.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity
import nomination.ideasaward.formyreview.LineManagerForMyReviewActivity
import nomination.linemanager.LineManagerActivity
import nomination.thumbsupboss.ThumbsUpBossActivity

/** The nomination screens' injection: what their components hand them, as the screens ask for it. */
val FragmentComponent.appComponent: ApplicationComponent
    get() = (this as FragmentComponentImpl).appComponent

/**
 * Builds a new repository on every call, on the application's shared NetworkHelper.
 */
fun FragmentComponent.provideCategoryRepository() = CategoryRepository(appComponent.networkHelper())

/**
 * Casts to FragmentComponentImpl, as the appComponent getter does; any other FragmentComponent
 * throws ClassCastException.
 */
fun FragmentComponent.provideLinearLayoutManager(): LinearLayoutManager =
    (this as FragmentComponentImpl).fragmentModule.provideLinearLayoutManager()

fun ActivityComponentImpl.inject(activity: ThumbsUpBossActivity) {
    // ViewModelProvider asks the factory only when the activity's store lacks a CategoryViewModel,
    // so after a rotation the existing instance is returned.
    activity.viewModel = ViewModelProvider(activity, ViewModelFactory(CategoryViewModel::class) {
        CategoryViewModel(applicationComponent.schedulerProvider(), applicationComponent.compositeDisposable(),
            applicationComponent.networkHelper(), CategoryRepository(applicationComponent.networkHelper()))
    })[CategoryViewModel::class.java]
}

/** The owner's view model of this class, made by the creator the first time. */
private inline fun <reified VM : ViewModel> ViewModelStoreOwner.nominationViewModel(noinline creator: () -> VM): VM =
    ViewModelProvider(this, ViewModelFactory(VM::class, creator))[VM::class.java]

fun ActivityComponent.inject(activity: IdeasAwardNominationAndReviewActivity) {
    // The receiver cast fails with ClassCastException for any ActivityComponent that is not
    // ActivityComponentImpl.
    val app = (this as ActivityComponentImpl).applicationComponent
    activity.viewModel = activity.nominationViewModel {
        IdeasAwardViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }
}

fun ActivityComponent.inject(activity: LineManagerActivity) {
    val component = this as ActivityComponentImpl
    val app = component.applicationComponent
    // Session is stored under its class key; SessionFactory builds it, wrapped in
    // ViewModelFactory.
    activity.viewModel = ViewModelProvider(activity, ViewModelFactory(Session::class, SessionFactory(app.schedulerProvider(),
        app.compositeDisposable(), app.networkHelper(), CategoryRepository(app.networkHelper()))))[Session::class.java]
    // A new LayoutManager per injection, since one can be attached to only one RecyclerView.
    activity.linearLayoutManager = component.activityModule.provideLinearLayoutManager()
    activity.lineManagerAdapter = LineManagerAdapter(activity.lifecycle, ArrayList())
}

fun ActivityComponent.inject(activity: LineManagerForMyReviewActivity) {
    val component = this as ActivityComponentImpl
    val app = component.applicationComponent
    activity.viewModel = activity.nominationViewModel {
        NominateTeamMemberViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper(),
            CategoryRepository(app.networkHelper()))
    }
    activity.linearLayoutManager = component.activityModule.provideLinearLayoutManager()
    // RadioSelectAdapter here, where LineManagerActivity gets a LineManagerAdapter.
    activity.nominatedTeamMemberAdapter = RadioSelectAdapter(activity.lifecycle, ArrayList())
}

fun FragmentComponent.inject(fragment: MyNominationsFragment) {
    val app = appComponent
    // The fragment is its own store owner, so this view model is scoped to the fragment and not
    // shared with the activity.
    fragment.viewModel = fragment.nominationViewModel {
        NominationsViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }
    fragment.linearLayoutManager = provideLinearLayoutManager()
    fragment.myNominationsAdapter = MyNominationsAdapter(fragment.lifecycle, ArrayList())
}

/**
 * Same steps as the MyNominationsFragment injection, with ReviewViewModel and ReviewAdapter.
 */
fun FragmentComponent.inject(fragment: MyReviewFragment) {
    val app = appComponent
    fragment.viewModel = fragment.nominationViewModel {
        ReviewViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }
    fragment.linearLayoutManager = provideLinearLayoutManager()
    fragment.myReviewAdapter = ReviewAdapter(fragment.lifecycle, ArrayList())
}
