/*
 * Lets the user crop each image of a list passed in under the intent extra "list_of_uris", one
 * image at a time, and returns the updated list. The images sit in a horizontal RecyclerView. A
 * click is handed to the view model, whose cropperUpdates and croppedUri events lead either to a
 * fresh uCrop fragment in fragment_container or to showing a stored crop. The fragment reports
 * back through onCropFinish, which writes the result onto the adapter item at currentPosition.
 * startCrop and the croppedUri observer set currentPosition, and reset, save and onCropFinish read
 * it, so it must name the item whose crop is open.
 */
package feeds.create.post.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import crimson.fullerton.rewardz.R
import model.feeds.FeedsCropModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import unnamed.ActivityComponent
import unnamed.CharUtils
import io.reactivex.disposables.Disposable
import unnamed.FeedsImageCropperAdapter
import unnamed.FeedsImageCropperViewModel
import com.bumptech.glide.Glide
import unnamed.ViewIds
import unnamed.inject
import utils.base.DIBaseActivity
import unnamed.ThemeHelper

class FeedsImageCropperActivity : DIBaseActivity<FeedsImageCropperViewModel>(), UCropFragmentCallback {

    /**
     * The uCrop fragment last created by startCrop; each startCrop call replaces it, and save, the
     * croppedUri observer and onCropFinish act on it.
     */
    private lateinit var cropperFragment: UCropFragment

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    @Inject
    lateinit var cropperAdapter: FeedsImageCropperAdapter

    private var subscription: Disposable? = null
    /**
     * Index into the adapter items of the image being edited.
     */
    private var currentPosition = 0
    /**
     * Millisecond timestamp used to give each crop output file in cacheDir its own name.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss.SSS", Locale.ENGLISH)
    private var dynamicColor = ""

    override fun getLayoutResId(): Int = R.layout.activity_feeds_image_cropper

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Kept so onDestroy can dispose it; each click's position and model go straight to the
        // view model.
        subscription = cropperAdapter.itemClicks.subscribe { (actualPos, feedsCropModel) ->
            viewModel.updateImage(actualPos, feedsCropModel)
        }

        // True shows reset and hides save, false does the reverse, so only one of the two is ever
        // visible from this observer.
        viewModel.resetVisibility.observe(this) {
            val tvReset = findViewById<AppCompatTextView>(ViewIds.tvReset)
            val btnSave = findViewById<AppCompatButton>(ViewIds.btnSave)
            tvReset.visibility = if (it) View.VISIBLE else View.GONE
            btnSave.visibility = if (it) View.GONE else View.VISIBLE
        }

        viewModel.cropperUpdates.observe(this) {
            // The observer acts only when getContentIfNotHandled yields content; a null result
            // returns early.
            val (position, feedsCropModel) = it.getContentIfNotHandled() ?: return@observe
            cropperAdapter.refreshItem(position)
            // Cropping restarts from originalUri, not from an earlier crop.
            startCrop(position, feedsCropModel.originalUri)
        }

        viewModel.croppedUri.observe(this) {
            val (position, feedsCropModel) = it.getContentIfNotHandled() ?: return@observe
            currentPosition = position
            cropperAdapter.refreshItem(currentPosition)
            val croppedUri = feedsCropModel.croppedUri
            // The open crop session is dropped before the stored crop is shown in its place.
            if (cropperFragment.isAdded) {
                removeCropperFragment()
            }
            showCroppedImage(croppedUri)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        dynamicColor = ThemeHelper.getInstance(this).themeColor
        val btnProceed = findViewById<AppCompatButton>(ViewIds.btnProceed)
        btnProceed.setBackgroundColor(Color.parseColor(dynamicColor))
        // The caller must pass a list under "list_of_uris"; if the extra is missing, this cast to
        // a non-null ArrayList throws.
        val list = intent?.getParcelableArrayListExtra<FeedsCropModel>("list_of_uris") as ArrayList
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val rvImagePicker = findViewById<RecyclerView>(ViewIds.rvImages)
        rvImagePicker.layoutManager = linearLayoutManager
        rvImagePicker.adapter = cropperAdapter
        cropperAdapter.items.addAll(list)
        cropperAdapter.notifyDataSetChanged()

        val btnSave = findViewById<AppCompatButton>(ViewIds.btnSave)
        btnSave.setOnClickListener {
            // Save only asks an attached fragment to crop; the outcome arrives later through
            // onCropFinish.
            if (cropperFragment.isAdded)
                cropperFragment.cropAndSaveImage()
        }

        // Restores the original image of the current item and restarts cropping
        val tvReset = findViewById<AppCompatTextView>(ViewIds.tvReset)
        tvReset.setOnClickListener {
            // Reset clears the crop by setting croppedUri back to originalUri and isCropped to
            // false, then opens a new crop of the original.
            val uri = list[currentPosition].originalUri
            cropperAdapter.items[currentPosition].croppedUri = uri
            cropperAdapter.items[currentPosition].isCropped = false
            cropperAdapter.refreshItem(currentPosition)
            startCrop(currentPosition, uri)
        }

        btnProceed.setOnClickListener {
            val cropModelList = cropperAdapter.items
            val intent = Intent()
            // The returned list carries each item's croppedUri and isCropped as left by cropping
            // or reset.
            intent.putParcelableArrayListExtra("list_of_uris", cropModelList)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        val llBack = findViewById<LinearLayout>(ViewIds.llBack)
        llBack.setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }

        // Opens on the first item, so the list must hold at least one entry; item 0 is also marked
        // selected.
        list[0]?.let { viewModel.updateImage(0, it) }
        cropperAdapter.items[0].isSelected = true
        cropperAdapter.notifyItemChanged(0)
    }

    private fun startCrop(position: Int, uri: Uri) {
        val btnSave = findViewById<AppCompatButton>(ViewIds.btnSave)
        val tvReset = findViewById<AppCompatTextView>(ViewIds.tvReset)
        // While a crop is open, save is shown and reset hidden.
        btnSave.visibility = View.VISIBLE
        tvReset.visibility = View.GONE

        currentPosition = position
        val ivCropped = findViewById<AppCompatImageView>(ViewIds.ivCroppedImage)
        ivCropped.visibility = View.GONE
        val dateTime = dateFormat.format(Date())
        // The file name joins the timestamp with a fixed suffix, so two crops started within the
        // same millisecond would share a file.
        val destinationUri = Uri.fromFile(File(cacheDir, File.separator + dateTime + " cerra\$file\$for\$cropping" + "jpg"))

        val dynamicColor = ThemeHelper.getInstance(this).themeColor
        val options = UCrop.Options()
        options.setActiveControlsWidgetColor(Color.parseColor(dynamicColor))

        // The crop frame is fixed at 4:3; for example, a crop 1200 px wide comes out 900 px tall.
        var aspectRatioX = 4f
        var aspectRatioY = 3f

        val uCrop = UCrop.of(uri, destinationUri)
        uCrop.withOptions(options)
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY)
        // isInitialized guards the first call; any attached fragment is removed so the container
        // holds only one crop fragment.
        if (::cropperFragment.isInitialized && cropperFragment.isAdded) {
            removeCropperFragment()
        }
        // The fragment gets the source, destination, options and ratio through the extras of the
        // intent uCrop builds.
        cropperFragment = uCrop.getFragment(uCrop.getIntent(this).extras)

        with(supportFragmentManager.beginTransaction()) {
            add(R.id.fragment_container, cropperFragment, UCropFragment::class.java.simpleName)
            // commitAllowingStateLoss lets the add run even after the activity's state has been
            // saved.
            commitAllowingStateLoss()
        }
    }

    private fun removeCropperFragment() {
        with(supportFragmentManager.beginTransaction()) {
            remove(cropperFragment)
            commit()
        }
    }

    private fun showCroppedImage(croppedUri: Uri?) {
        val tvReset = findViewById<AppCompatTextView>(ViewIds.tvReset)
        val ivCropped = findViewById<AppCompatImageView>(ViewIds.ivCroppedImage)
        tvReset.visibility = View.VISIBLE
        // Glide loads the image asynchronously, while the view is made visible at once.
        Glide.with(this)
            .asBitmap()
            .load(croppedUri)
            .into(ivCropped)
        ivCropped.visibility = View.VISIBLE
    }

    override fun loadingProgress(showLoader: Boolean) {
        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.visibility = if (showLoader) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Back returns RESULT_CANCELED with an empty intent, the same as the back layout.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result matches neither branch; the steps after the when still run.
        when (result?.mResultCode) {
            Activity.RESULT_OK -> {
                // getOutput reads the saved file's uri from the result data.
                val resultUri = UCrop.getOutput(result.mResultData)
                if (resultUri != null) {
                    showCroppedImage(resultUri)
                    // The crop is stored on the item at currentPosition, which startCrop set when
                    // this fragment opened.
                    cropperAdapter.items[currentPosition].croppedUri = resultUri
                    cropperAdapter.items[currentPosition].isCropped = true
                    cropperAdapter.notifyItemChanged(currentPosition)
                } else {
                    val inflater = this.layoutInflater
                    val toastRoot = findViewById<ViewGroup>(R.id.custom_toast_container)
                    val layout: View = inflater.inflate(R.layout.custom_toast, toastRoot)
                    val textView = layout.findViewById<TextView>(R.id.textView)
                    val string = getString(R.string.cannot_retrieve_crop_image)

                    textView.text = string

                    with(Toast(this)) {
                        // The toast sits at the bottom of the screen, offset 40 px upward.
                        setGravity(Gravity.BOTTOM, 0, 40)
                        duration = Toast.LENGTH_LONG
                        view = layout
                        show()
                    }
                }
            }
            UCrop.RESULT_ERROR -> {
                val error = UCrop.getError(result.mResultData)
                // Falls back to the generic error string when the error carries no message.
                val textErr = error?.message ?: getString(R.string.error)

                val inflater = this.layoutInflater
                val toastRoot = findViewById<ViewGroup>(R.id.custom_toast_container)
                val layout: View = inflater.inflate(R.layout.custom_toast, toastRoot)
                val textView = layout.findViewById<TextView>(R.id.textView)
                textView.text = textErr

                with(Toast(this)) {
                    setGravity(Gravity.BOTTOM, 0, 40)
                    duration = Toast.LENGTH_LONG
                    view = layout
                    show()
                }
            }
        }
        // After success, failure or a null result, save is hidden and the crop fragment removed.
        val btnSave = findViewById<AppCompatButton>(ViewIds.btnSave)
        btnSave.visibility = View.GONE
        removeCropperFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops adapter clicks from reaching the view model after the activity is gone.
        subscription?.dispose()
    }

}
