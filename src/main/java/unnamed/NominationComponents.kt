package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import nomination.thumbsupboss.ThumbsUpBossActivity

/** The nomination screens' injection: what their components hand them, as the screens ask for it. */
val FragmentComponent.appComponent: ApplicationComponent
    get() = (this as FragmentComponentImpl).appComponent

fun FragmentComponent.provideCategoryRepository() = CategoryRepository(appComponent.networkHelper())

fun FragmentComponent.provideLinearLayoutManager(): LinearLayoutManager =
    (this as FragmentComponentImpl).fragmentModule.provideLinearLayoutManager()

fun ActivityComponentImpl.inject(activity: ThumbsUpBossActivity) {
    activity.viewModel = ViewModelProvider(activity, ViewModelFactory(CategoryViewModel::class) {
        CategoryViewModel(applicationComponent.schedulerProvider(), applicationComponent.compositeDisposable(),
            applicationComponent.networkHelper(), CategoryRepository(applicationComponent.networkHelper()))
    })[CategoryViewModel::class.java]
}
