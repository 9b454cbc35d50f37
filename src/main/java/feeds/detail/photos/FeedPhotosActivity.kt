/*
 * Shows a horizontal, page-snapping gallery of image URLs received through the launching Intent
 * and lets the user close it or download the current image. injectComponent builds the ViewModel,
 * layout manager and adapter by hand, and setupViews then wires them to the RecyclerView and
 * pushes the starting position and URLs into the ViewModel's LiveData. The LiveData observer fills
 * the adapter and scrolls to the starting position. A download action stores its URL, asks for
 * storage permission, and onPermissionGranted starts the download. The URL is kept in the saved
 * instance state so it is still known if the activity is recreated while the permission request is
 * in progress.
 */
package feeds.detail.photos

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import dagger.internal.Preconditions
import retrofit.RestService
import unnamed.ActivityComponent
import unnamed.ActivityComponentImpl
import unnamed.FeedPhotosViewModel
import unnamed.PermissionUtil
import unnamed.PhotoOptionAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import unnamed.PostRepository
import unnamed.ViewModelFactory
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import utils.AppController
import utils.base.DIBaseActivity
import java.util.ArrayList

class FeedPhotosActivity : DIBaseActivity<FeedPhotosViewModel>(), PermissionUtil.Callback {

    /**
     * Holds the adapter's action subscription, which is disposed in onDestroy.
     */
    var disposable: Disposable? = null
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var feedPhotosAdapter: PhotoOptionAdapter
    lateinit var permissionUtil: PermissionUtil
    /**
     * Read only in onPermissionGranted and onSaveInstanceState, and set by a download action or
     * restored from saved state.
     */
    lateinit var url: String

    override fun getLayoutResId(): Int
        = R.layout.activity_feed_photos

    override fun injectComponent(activityComponent: ActivityComponent) {

        val activityComponentImpl = activityComponent as ActivityComponentImpl

        val module = activityComponentImpl.activityModule

        // Each dependency is checked for null before use, so a missing binding fails here instead
        // of later inside the ViewModel.
        val schedulerProvider = Preconditions.checkNotNull(activityComponentImpl.applicationComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = Preconditions.checkNotNull(activityComponentImpl.applicationComponent.compositeDisposable(), "Cannot return null from a non-@Nullable component method")
        val networkHelper = Preconditions.checkNotNull(activityComponentImpl.applicationComponent.networkHelper(), "Cannot return null from a non-@Nullable component method")
        val postListRepository = PostRepository(networkHelper)
        val directory = Preconditions.checkNotNull(activityComponentImpl.applicationComponent.getDirectory(), "Cannot return null from a non-@Nullable component method")
        // The ViewModel is scoped to the activity, so the factory lambda runs only when no
        // instance exists yet, and a recreated activity reuses the same ViewModel.
        viewModel = Preconditions.checkNotNull(
                ViewModelProvider(module.activity, ViewModelFactory(FeedPhotosViewModel::class) {
                    FeedPhotosViewModel(schedulerProvider, compositeDisposable, networkHelper, postListRepository, directory)
                }).get(FeedPhotosViewModel::class.java),
                "Cannot return null from a non-@Nullable @Provides method")

        linearLayoutManager = LinearLayoutManager(activityComponentImpl.activityModule.activity)

        val activity = activityComponentImpl.activityModule.activity
        val lifecycle = activity.lifecycle

        // The adapter starts empty with a new subject of its own; photos arrive later through
        // onPhotoListChanged.
        feedPhotosAdapter = Preconditions.checkNotNull(PhotoOptionAdapter(lifecycle, ArrayList(), PublishSubject.create()), "Cannot return null from a non-@Nullable @Provides method")
    }

    override fun observeViewModel() {

        super.observeViewModel()
        viewModel.photoUrls.observe(this, Observer { pair -> onPhotoListChanged(pair) })
        // Actions are pairs of an action name and a URL, handled in onPhotoAction.
        disposable = feedPhotosAdapter.photoOptionObservable.subscribe { onPhotoAction(it) }
    }

    override fun setupViews(savedState: Bundle?) {

        permissionUtil = PermissionUtil(this)
        // Restores a pending download URL after recreation, so a permission result that arrives
        // later still has a URL to download.
        savedState?.getString(KEY_DOWNLOAD_URL)?.let { url = it }

        val vgLayoutManager = linearLayoutManager
        vgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)

        val rvPhotoView = findViewById<RecyclerView>(R.id.rvPhotoView)
        rvPhotoView.layoutManager = linearLayoutManager
        rvPhotoView.adapter = feedPhotosAdapter
        // Makes each fling stop on exactly one photo, like a pager.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.rvPhotoView))

        // The literal keys are the same strings as KEY_IMAGE_URLS and KEY_POSITION, which
        // createIntent writes.
        val urls = intent?.getStringArrayListExtra("image_urls") as ArrayList<String>
        val initialPosition = intent.getIntExtra("initial_position", 0)

        // The observer registered in observeViewModel receives this pair and fills the gallery.
        viewModel.photoUrls.setValue(Pair(initialPosition, urls))
    }

    /**
     * For example, the pair (2, [a, b, c]) adds three photos and scrolls to c, the third.
     */
    private fun onPhotoListChanged(pair: Pair<Int, List<String>>) {

        feedPhotosAdapter.addItems(pair.second)
        findViewById<RecyclerView>(R.id.rvPhotoView).scrollToPosition(pair.first)
    }

    private fun onPhotoAction(pair: Pair<String, String>) {

        // Only the close and download actions are handled; any other action name is ignored.
        when (pair.first) {
            "close" -> finish()
            "download" -> {
                url = pair.second
                val permissions = ArrayList<String>()
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Request code 101 comes back through PermissionUtil to the callbacks below.
                this.permissionUtil.checkPermission(permissions, this.getString(R.string.app_needs_external_to_access_media_files), 101)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check avoids the exception a lateinit read throws when no download was
        // ever asked for.
        if (::url.isInitialized) outState.putString(KEY_DOWNLOAD_URL, url)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int) {

        val downloadUrl = url
        viewModel.loading.setValue(true)
        // The download runs on the io scheduler and its result is delivered on the main thread.
        // The subscription is kept in the ViewModel's CompositeDisposable, not in the activity's
        // disposable.
        viewModel.compositeDisposable.add(RestService.getInstance(AppController.getInstance()).downloadImage(downloadUrl)
                .subscribeOn(viewModel.schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.onImageDownloaded(it) }, { viewModel.onImageDownloadFailed(it) })
        )
    }

    override fun onNeverAskAgain(requestCode: Int) {

        // Shown when the user has chosen never to be asked again; the dialog's button leads to the
        // app's settings, where the permission can still be granted.
        PermissionUtil.showAlert(this, getString(R.string.external_storage_permission_required)) { dialog, which -> onSettingsDialogClick(dialog, which) }
    }

    private fun onSettingsDialogClick(dialog: DialogInterface, which: Int) {

        PermissionUtil.openAppSettings(this)
    }

    override fun onPartialPermissionGranted(requestCode: Int, deniedPermissions: ArrayList<String>) {
    }

    override fun onPermissionsRequested(requestCode: Int, permissions: Array<String>) {

    }

    override fun onPermissionDenied(requestCode: Int) {
    }

    /**
     * createIntent is the way to build the extras that setupViews reads back.
     */
    companion object {

        private val KEY_POSITION = "initial_position"
        private val KEY_IMAGE_URLS = "image_urls"
        private val KEY_DOWNLOAD_URL = "download_url"

        /**
         * initialPosition is an index into imagesList; setupViews uses 0 when it is absent.
         */
        fun createIntent(context: Context, initialPosition: Int, imagesList: ArrayList<String>): Intent {

            val intent = Intent(context, FeedPhotosActivity::class.java)
            intent.putExtra(KEY_POSITION, initialPosition)
            intent.putStringArrayListExtra(KEY_IMAGE_URLS, imagesList)
            return intent
        }
    }
}
