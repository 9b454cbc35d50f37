/*
 * Extension inject functions that fill an activity's fields by hand. They cast the component to
 * ActivityComponentImpl to reach the application component and the activity module. Each builds
 * its view model through ViewModelProvider with a ViewModelFactory, so the lambda runs only when
 * the activity's store has no instance of that class yet; after a rotation, for example, the old
 * view model comes back. Both adapters always start with empty lists.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import feeds.create.post.CreatePostActivity
import feeds.create.post.crop.FeedsImageCropperActivity

/** What ActivityComponent.inject gives the cropper: its view model, layout manager and strip adapter. */
fun ActivityComponent.inject(activity: FeedsImageCropperActivity) {
    // The cast throws ClassCastException for any other ActivityComponent implementation.
    val component = this as ActivityComponentImpl
    val app = component.applicationComponent
    activity.viewModel = ViewModelProvider(activity, ViewModelFactory(FeedsImageCropperViewModel::class) {
        FeedsImageCropperViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }).get(FeedsImageCropperViewModel::class.java)
    activity.linearLayoutManager = component.activityModule.provideLinearLayoutManager()
    activity.cropperAdapter = FeedsImageCropperAdapter(ArrayList())
}

/** What ActivityComponent.inject gives the post composer: its view model, layout manager and images adapter. */
fun ActivityComponent.inject(activity: CreatePostActivity) {
    val component = this as ActivityComponentImpl
    val app = component.applicationComponent
    activity.viewModel = ViewModelProvider(activity, ViewModelFactory(CreatePostViewModel::class) {
        CreatePostViewModel(app.schedulerProvider(), app.compositeDisposable(), app.networkHelper())
    }).get(CreatePostViewModel::class.java)
    activity.linearLayoutManager = component.activityModule.provideLinearLayoutManager()
    activity.feedImagesAdapter = FeedImagesAdapter(ArrayList())
}
