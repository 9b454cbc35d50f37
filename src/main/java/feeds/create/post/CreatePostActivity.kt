/*
 * Runs a screen for writing a new feed post or editing an existing one, with a title, a
 * description that can hold @mentions, up to ten images or a single GIF, and submits it through
 * RestService as a multipart request. setupViews reads the launch extras and wires listeners, and
 * user input is pushed into the view model's LiveData. observeViewModel routes those values back
 * into view setters. Images flow through a permission check, the Matisse picker (request 1), the
 * cropper (request 2) and the view model back into selectedMedia, while a GIF comes from
 * TenorGifActivity (request 3). A successful submit broadcasts the returned feed locally and
 * finishes the activity.
 */
package feeds.create.post

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import crimson.fullerton.rewardz.R

import feeds.create.post.crop.FeedsImageCropperActivity
import feeds.create.post.gif.TenorGifActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.InputStream
import java.util.Collections
import java.util.regex.Pattern

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_create_post.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit.RestService

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.SuggestionsResult
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver

import unnamed.ActivityComponent
import unnamed.inject
import unnamed.CreatePostViewModel
import unnamed.Event
import unnamed.FeedImagesAdapter
import unnamed.FeedItem
import unnamed.FeedMediaFragment
import unnamed.UserSearchAdapter as FeedUserSearchAdapter
import model.feeds.FeedsCropModel
import unnamed.FormData
import unnamed.MentionTag
import unnamed.FeedUserSearchModel as MentionUser
import unnamed.PermissionUtil
import unnamed.PhotoPayload
import unnamed.ObservedValue as Resource
import unnamed.Status
import unnamed.ThemeHelper

import utils.AppController
import utils.base.DIBaseActivity

/**
 * Acts as the permission callback, the media-type chooser callback, the mentions token receiver,
 * the suggestion-list visibility manager and the listener for taps in the user search list.
 */
class CreatePostActivity : DIBaseActivity<CreatePostViewModel>(), PermissionUtil.Callback, FeedMediaFragment.Callback,
	QueryTokenReceiver, SuggestionsVisibilityManager, FeedUserSearchAdapter.UserSearchListener {
	@Inject
	lateinit var linearLayoutManager: LinearLayoutManager
	@Inject
	lateinit var feedImagesAdapter: FeedImagesAdapter
	/**
	 * Subscription to the adapter's delete stream. It is an Rx subscription rather than a
	 * lifecycle-bound observer, so onDestroy has to dispose it.
	 */
	private var feedDisposable: Disposable? = null
	private lateinit var permissionUtil: PermissionUtil
	private lateinit var localBroadcastManager: LocalBroadcastManager
	/**
	 * Read from the intent only in edit mode and sent to doEditPostCall; it stays 0 when creating.
	 */
	private var feedId: Int = 0
	private var isEditPost: Boolean = false
	/**
	 * Comma-separated ids of already uploaded images to delete. It is only assigned when
	 * removedImageIds is non-empty, so otherwise the edit call receives null.
	 */
	private var deletedImageIds: String? = null
	/**
	 * Multipart image parts for the request, rebuilt from selectedMedia on every submit.
	 */
	private var mediaFiles = ArrayList<MultipartBody.Part>()
	/**
	 * Kept index-for-index in step with feedImagesAdapter.items; removeSelectedMedia uses one
	 * index to remove from both.
	 */
	private var selectedMedia = ArrayList<PhotoPayload>()
	private val removedImageIds: MutableList<Int> = mutableListOf()
	/**
	 * Position of the edited feed in the caller's list, sent back in the posted broadcast; -1
	 * unless given.
	 */
	private var feedIndex: Int = -1
	private var dynamicColor: String = ""
	/**
	 * Emits the word after '@' that the cursor is inside while the description is edited; the view
	 * model receives it through initMentions.
	 */
	private val searchSubject: PublishSubject<String> = PublishSubject.create()
	/**
	 * Tokenizer settings for the description field: '@' starts an explicit mention query, and
	 * newline, comma and space end a word.
	 */
	private val mentionsTokenizer = WordTokenizerConfig.Builder()
		.setWordBreakChars("\n , ")
		.setExplicitChars("@")
		.setMaxNumKeywords(2)
		.setThreshold(4)
		.build()
	private lateinit var userSearchAdapter: FeedUserSearchAdapter
	/**
	 * Set by onQueryReceived and read by onUserSuggestionsResult, so a successful suggestion
	 * result must follow at least one received query.
	 */
	private lateinit var queryToken: QueryToken

	override fun injectComponent(activityComponent: ActivityComponent) {
		activityComponent.inject(this)
	}

	override fun getLayoutResId(): Int = R.layout.activity_create_post

	/**
	 * Runs super first, then binds each view-model value to its view setter, so later updates from
	 * either side land on the screen.
	 */
	override fun observeViewModel() = with(viewModel) {
		super.observeViewModel()
		title.observe(this@CreatePostActivity) { setTitle(it) }
		titleError.observe(this@CreatePostActivity) { showTitleError(it) }
		description.observe(this@CreatePostActivity) { setDescription(it) }
		selectedMedia.observe(this@CreatePostActivity) { addSelectedMedia(it) }
		// Deleting a thumbnail reaches removeSelectedMedia through this stream, not through
		// LiveData.
		feedDisposable = feedImagesAdapter.onDeleteListener.subscribe { removeSelectedMedia(it) }
		loadingEvent.observe(this@CreatePostActivity) { setLoading(it) }
		error.observe(this@CreatePostActivity) { showErrorToast(it) }
		titleCountColour.observe(this@CreatePostActivity) { setTitleCountColor(it) }
		shareWithDeptOnlyField.observe(this@CreatePostActivity) { setShareCheckMark(it) }
		feedPosted.observe(this@CreatePostActivity) { onFeedPosted(it) }
		titleText.observe(this@CreatePostActivity) { setTitleText(it) }
		descriptionText.observe(this@CreatePostActivity) { setDescriptionText(it) }
		submitEnabled.observe(this@CreatePostActivity) { setSubmitEnabled(it) }
		gifUri.observe(this@CreatePostActivity) { showGif(it) }
		images.observe(this@CreatePostActivity) { startImageCrop(it) }
		userSuggestions.observe(this@CreatePostActivity) { onUserSuggestionsResult(it) }
	}

	/**
	 * initMentions gets the subject before the description watcher is attached, so no typed query
	 * is emitted before the view model listens.
	 */
	override fun setupViews(bundle: Bundle?) {
		viewModel.initMentions(searchSubject)
		dynamicColor = ThemeHelper.getInstance(this).themeColor
		btnCreatePost.setBackgroundColor(Color.parseColor(dynamicColor))
		// Both states take the theme colour, since dynamicColor was read from the same ThemeHelper
		// value, so the box tint is the same checked or unchecked.
		val csl = ColorStateList(
			arrayOf(
				intArrayOf(-android.R.attr.state_checked),
				intArrayOf(android.R.attr.state_checked)
			),
			intArrayOf(
				Color.parseColor(ThemeHelper.getInstance(this).themeColor),
				Color.parseColor(dynamicColor)
			)
		)
		CompoundButtonCompat.setButtonTintList(checkMark, csl)
		localBroadcastManager = LocalBroadcastManager.getInstance(this)
		permissionUtil = PermissionUtil(this)
		linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
		rvSelectedMedia.layoutManager = linearLayoutManager
		rvSelectedMedia.adapter = feedImagesAdapter
		isEditPost = intent.getBooleanExtra(EDIT_POST, false)
		val openGallery = intent.getBooleanExtra(OPEN_GALLERY, false)
		// Asks for permissions right away; once they are granted, onPermissionGranted opens the
		// picker.
		if (openGallery) {
			requestMediaPermissions()
		}
		// Edit mode hides the share option, relabels the button and loads the post; the view model
		// then fills the fields through titleText and descriptionText.
		if (isEditPost) {
			feedId = intent.getIntExtra(FEED_ID, 0)
			feedIndex = intent.getIntExtra(INDEX_OR_POSITION, -1)
			tvTitle.text = getString(R.string.edit_post)
			tvLblPostWithInfo.visibility = View.GONE
			checkMark.visibility = View.GONE
			btnCreatePost.text = getString(R.string.save)
			viewModel.getFeedDetailsById(feedId)
		}
		edPostTitle.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(p0: Editable?) {

			}

			override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

			}

			// Every keystroke updates viewModel.title, whose observer calls setTitle to refresh
			// the counter. At 81 characters the counter turns red and shows -1.
			override fun onTextChanged(postTitle: CharSequence?, p1: Int, p2: Int, p3: Int) {
				val title = postTitle.toString()
				viewModel.title.value = title
				if (title.length > 80) {
					viewModel.titleCountColour.value = Color.RED
				} else {
					viewModel.titleCountColour.value =
						ContextCompat.getColor(this@CreatePostActivity, R.color.create_poll_text_color)
				}
			}
		})

		edPostDescription.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(p0: Editable?) {
				// Scans the whole text after each edit and emits only the mention under the
				// cursor, so typing elsewhere triggers no search.
				with(p0.toString()) {
					// \B requires that '@' not follow a word character, so "a@b" does not match
					// but " @anna" does. The name may hold letters, digits, '-' and '.'.
					val pattern = Pattern.compile("\\B@[a-zA-Z0-9-.]+")
					val m = pattern.matcher(this)
					val cursorLocation = edPostDescription.selectionStart
					while (m.find()) {
						// Both ends are inclusive. With "hi @jo.k" and the cursor at 8, the match
						// spans 3..8, so "jo.k" is emitted.
						if (cursorLocation >= m.start() && cursorLocation <= m.end()) {
							val word = substring(m.start() + 1, m.end())
							searchSubject.onNext(word)
						}
					}
				}
			}

			override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

			}

			override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

			}
		})

		ivCamera.setOnClickListener(::onCameraClicked)
		btnCreatePost.setOnClickListener(::submitPost)
		llBack.setOnClickListener(::onBackClicked)
		// The initial share flag comes from the launch extra; the checkbox then follows
		// shareWithDeptOnlyField through setShareCheckMark.
		viewModel.shareWithDeptOnlyField.value = intent.getBooleanExtra(EXTRA_IS_SHARED_WITH_DEPARTMENT_ONLY, false)
		checkMark.setOnCheckedChangeListener(::onShareCheckChanged)
		llGifDelete.setOnClickListener(::clearGif)
		ivAttachment.setOnClickListener(::showAttachmentFragment)

		// The description field is a Spyglass mentions editor: the tokenizer finds query tokens,
		// this activity receives them and shows or hides the suggestion list.
		edPostDescription.setTokenizer(WordTokenizer(mentionsTokenizer))
		edPostDescription.setQueryTokenReceiver(this)
		edPostDescription.setSuggestionsVisibilityManager(this)
		// Starts empty; onUserSuggestionsResult swaps in a new adapter per result.
		userSearchAdapter = FeedUserSearchAdapter(ArrayList(), this)
		rvSearchUser.layoutManager = LinearLayoutManager(this)
		rvSearchUser.adapter = userSearchAdapter
	}

	/**
	 * Uses widget id 1. PermissionUtil answers through onPermissionGranted, onNeverAskAgain and
	 * the other callbacks below.
	 */
	private fun requestMediaPermissions() {
		val permission = arrayListOf(
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
		)

		permissionUtil.checkPermission(permission, getString(R.string.app_permission_camera_storage), 1)
	}

	/**
	 * Inserts the chosen user as a mention span, then clears and hides the list and returns focus
	 * so typing can continue.
	 */
	override fun onUserSelected(user: MentionUser) {
		edPostDescription.insertMention(user)
		rvSearchUser.swapAdapter(FeedUserSearchAdapter(ArrayList(), this), true)
		displaySuggestions(false)
		edPostDescription.requestFocus()
	}

	/**
	 * Only stores the token for SuggestionsResult. The search itself runs off searchSubject, and
	 * the single bucket name is returned to the library.
	 */
	override fun onQueryReceived(queryToken: QueryToken): List<String> {
		this.queryToken = queryToken
		return Collections.singletonList("people")
	}

	/**
	 * Id 1 opens the image flow and id 2 the GIF picker; other ids do nothing. A GIF is refused
	 * while any image is selected, since a post holds images or a GIF, not both.
	 */
	override fun onMediaTypeSelected(widgetId: Int) {
		if (widgetId == 1) {
			requestMediaPermissions()
		} else if (widgetId == 2) {
			if (selectedMedia.size > 0) {
				showCustomToast(getString(R.string.remove_media_for_gif))
			} else {
				val intent = Intent(this, TenorGifActivity::class.java)
				startActivityForResult(intent, 3)
			}
		}

	}

	override fun isDisplayingSuggestions(): Boolean = rvSearchUser.visibility == View.VISIBLE

	/**
	 * The reverse rule: images are blocked while a GIF is shown. With 10 images nothing opens;
	 * with 3 the picker allows 10 - 3 = 7 more, and its result returns as request 1.
	 */
	override fun onPermissionGranted(widgetId: Int) {
		if (gifView.visibility == View.VISIBLE) {
			showCustomToast(getString(R.string.media_attachment_disabled))
		} else {
			if (selectedMedia.size > 9) {
				showToast(getString(R.string.cannot_select_more_images))
			} else {
				Matisse.from(this)
					.choose(MimeType.ofImage())
					.showSingleMediaType(true)
					.countable(true)
					.maxSelectable(10 - selectedMedia.size)
					.theme(R.style.Matisse_Dracula)
					.restrictOrientation(-1)
					.thumbnailScale(0.85f)
					.imageEngine(GlideEngine())
					.forResult(1)
			}
		}
	}

	override fun onPartialPermissionGranted(widgetId: Int, urls: ArrayList<String>) {}

	/**
	 * When the user has chosen never to be asked again, an alert is shown whose positive button
	 * opens the app settings.
	 */
	override fun onNeverAskAgain(widgetId: Int) {
		PermissionUtil.showAlert(
			this,
			getString(R.string.external_storage_permission_required),
			DialogInterface.OnClickListener { dialogInterface, i -> onPermissionDialogPositive(dialogInterface, i) }
		)
	}

	override fun onPermissionDenied(widgetId: Int) {

	}

	override fun onPermissionsRequested(widgetId: Int, permissions: Array<String>) {

	}

	/**
	 * Results with any code other than RESULT_OK are ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The picked URIs are wrapped in an Event so that startImageCrop, via the images
			// observer, launches the cropper only once.
			val images = Matisse.obtainResult(data!!).toList()
			viewModel.images.value = Event(images)
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			// Opens a stream for each cropped URI; a null stream is added if the resolver cannot
			// open one. The view model turns them into payloads, which come back through
			// selectedMedia.
			data?.let { intent ->
				val imageStreams = arrayListOf<InputStream?>()
				(intent.getParcelableArrayListExtra<FeedsCropModel>("list_of_uris") as ArrayList<FeedsCropModel>)
					.forEach { model -> imageStreams.add(contentResolver?.openInputStream(model.croppedUri)) }
				viewModel.convertImagesToPostPayloadList(imageStreams)
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
			// The GIF URL goes into gifUri, whose observer calls showGif.
			val gifUrl = Uri.parse(data.getStringExtra("selected_gif_url"))
			viewModel.gifUri.value = gifUrl
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		feedDisposable?.dispose()
	}

	/**
	 * Hands the result to PermissionUtil, which dispatches to the callbacks above.
	 */
	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray
	) {
		permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	override fun displaySuggestions(shown: Boolean) {
		rvSearchUser.visibility = if (shown) View.VISIBLE else View.GONE
	}

	/**
	 * Shows the message in the custom toast layout, 40 px up from the bottom, for the long
	 * duration.
	 */
	private fun showCustomToast(msg: String) {
		val layout = layoutInflater.inflate(
			R.layout.custom_toast,
			findViewById<ViewGroup>(R.id.custom_toast_container)
		)
		val text = layout.findViewById<TextView>(R.id.textView)
		text.text = msg
		val toast = Toast(this)
		toast.setGravity(Gravity.BOTTOM, 0, 40)
		toast.duration = Toast.LENGTH_LONG
		toast.view = layout
		toast.show()
	}

	/**
	 * The equality check stops setText from refiring the title watcher on values it just produced.
	 * The counter shows 80 minus the length, so 75 characters gives 5 and 85 gives -5.
	 */
	private fun setTitle(title: String) {
		if (edPostTitle.text.toString() != title) {
			edPostTitle.setText(title)
		}
		val count = 80 - title.length
		tvPostTitleCount.text = count.toString()
	}

	/**
	 * A failed title result carries a string resource id, shown as the field error.
	 */
	private fun showTitleError(result: Resource<*>) {
		if (result.status == Status.ERROR) {
			edPostTitle.error = result.value?.let { getString(it as Int) }
		}
	}

	/**
	 * Same echo guard as setTitle; the cursor is then moved to the end of the text.
	 */
	private fun setDescription(description: String) {
		if (edPostDescription.text.toString() != description) {
			edPostDescription.setText(description)
		}
		edPostDescription.setSelection(description.length)
	}

	/**
	 * Adds to both the list and the adapter in the same order, keeping their indices aligned.
	 */
	private fun addSelectedMedia(payloadList: ArrayList<PhotoPayload>) {
		selectedMedia.addAll(payloadList)
		rvSelectedMedia.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
		tvLblPhotos.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
		feedImagesAdapter.addItems(payloadList)
	}


	private fun removeSelectedMedia(payload: PhotoPayload) {
		if (isEditPost) {
			// In edit mode the id of an image that was already uploaded goes into
			// removedImageIds. submitPost joins that list into deletedImageIds, so images that
			// are still only local add nothing.
			payload.existingFeedImages?.let { removedImageIds.add(it.id) }
		}
		// The index comes from equals on PhotoPayload, and the same index is used for the
		// adapter's list.
		val index = selectedMedia.indexOf(payload)
		selectedMedia.removeAt(index)
		feedImagesAdapter.items.removeAt(index)
		feedImagesAdapter.notifyItemRemoved(index)
		rvSelectedMedia.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
		tvLblPhotos.visibility = if (selectedMedia.isEmpty()) View.GONE else View.VISIBLE
	}

	/**
	 * The button is disabled while a request runs so the post cannot be sent twice.
	 */
	private fun setLoading(loading: Boolean) {
		progressBar.visibility = if (loading) View.VISIBLE else View.GONE
		btnCreatePost.isEnabled = !loading
	}

	private fun showErrorToast(error: Resource<*>) {
		if (error.status == Status.ERROR) {
			// The error value must be a non-null Int string resource id, otherwise this throws.
			showCustomToast(getString((error.value ?: throw NullPointerException()) as Int))
		}
	}

	private fun setTitleCountColor(color: Int) {
		tvPostTitleCount.setTextColor(color)
	}

	private fun setShareCheckMark(isChecked: Boolean) {
		checkMark.isChecked = isChecked
	}

	private fun onFeedPosted(feed: Event<FeedItem>) {
		// getContentIfNotHandled yields the feed once, so a redelivered value does not broadcast
		// or finish again.
		feed.getContentIfNotHandled()?.let { responseFeed ->
			val isFeedEdited = isEditPost
			// The caller tells create from edit by the complementary edit_feed/new_feed flags and
			// uses feed_index to place the result.
			val intent = Intent().apply {
				putExtra("feed", responseFeed)
				putExtra("edit_feed", isFeedEdited)
				putExtra("new_feed", !isFeedEdited)
				putExtra("feed_index", feedIndex)
				action = "on_new_feed_posted"
			}
			localBroadcastManager.sendBroadcast(intent)
			finish()
		}
	}

	/**
	 * Unlike setTitle there is no guard; the title watcher fires and copies the text into
	 * viewModel.title.
	 */
	private fun setTitleText(title: String) {
		edPostTitle.setText(title)
	}

	/**
	 * Rebuilds the mention spans over the stored ranges when an existing post is loaded; mentions
	 * with a -1 index get no span.
	 */
	private fun setDescriptionText(description: Pair<String, List<MentionUser>>) {
		with(description) {
			val descriptionSpanned = SpannableString(first)
			for (mentions in second) {
				with(mentions) {
					if (startIndex > -1 && endIndex > -1) {
						descriptionSpanned.setSpan(MentionSpan(this), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
					}
				}
			}
			edPostDescription.setText(descriptionSpanned)
		}
	}

	private fun setSubmitEnabled(enabled: Boolean) {
		btnCreatePost.isEnabled = enabled
	}

	/**
	 * With a URI the container shows a spinner and hides the delete button until the GIF loads,
	 * and the camera icon looks disabled. gifView's visibility is what onPermissionGranted checks
	 * to block images.
	 */
	private fun showGif(gifUri: Uri?) {
		if (gifUri != null) {
			gifProgressbar.visibility = View.VISIBLE
			gifView.visibility = View.VISIBLE
			gifView.setBackgroundResource(R.drawable.gif_view_without_border)
			llGifDelete.visibility = View.GONE
			ivCamera.setImageResource(R.drawable.ic_camera_disabled)

			Glide.with(this)
				.asGif()
				.load(gifUri)
				.listener(object : RequestListener<GifDrawable> {
					// On failure the GIF area is hidden, but gifUri keeps its value. Returning
					// false leaves Glide's own failure handling in place.
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<GifDrawable>?,
						isFirstResource: Boolean
					): Boolean {
						llGifDelete.visibility = View.GONE
						gifView.visibility = View.GONE
						gifProgressbar.visibility = View.GONE
						return false
					}

					// Once loaded the border and delete button appear; returning false lets Glide
					// put the drawable into ivGif.
					override fun onResourceReady(
						resource: GifDrawable?,
						model: Any?,
						target: Target<GifDrawable>?,
						dataSource: DataSource?,
						isFirstResource: Boolean
					): Boolean {
						gifProgressbar.visibility = View.GONE
						gifView.setBackgroundResource(R.drawable.gifview_border)
						llGifDelete.visibility = View.VISIBLE
						return false
					}

				})
				.into(ivGif)
		} else {
			// A null URI, as set by clearGif, restores the camera icon and hides the GIF area.
			ivCamera.setImageResource(R.drawable.ic_camera_black)
			gifView.visibility = View.GONE
			llGifDelete.visibility = View.GONE
		}
	}

	/**
	 * Each URI is passed as both the source and the cropped URI, with both flags false, under
	 * "list_of_uris", the same key read back for request 2.
	 */
	private fun startImageCrop(images: Event<List<Uri>>) {
		images.getContentIfNotHandled()?.let { uriList ->
			val models = arrayListOf<FeedsCropModel>()
			for (i in uriList.indices) {
				models.add(FeedsCropModel(uriList[i], uriList[i], false, false))
			}
			val intent = Intent(this, FeedsImageCropperActivity::class.java)
			intent.putParcelableArrayListExtra("list_of_uris", models)
			startActivityForResult(intent, 2)
		}
	}

	/**
	 * Errors raise an alert and a non-empty success replaces the list. An empty success leaves the
	 * previous list on screen, and other statuses are ignored.
	 */
	private fun onUserSuggestionsResult(resource: Resource<List<MentionUser>>) {
		when (resource.status) {
			Status.ERROR -> {
				AppController.getInstance().showAlert(this, true,
					getString(R.string.error),
					getString(R.string.error))
			}
			Status.SUCCESS -> {
				if ((resource.value?.size ?: 0) > 0) {
					resource.value?.let { data ->
						val result = SuggestionsResult(queryToken, data)
						@Suppress("UNCHECKED_CAST")
						val suggestions = result.suggestions as List<MentionUser>
						userSearchAdapter = FeedUserSearchAdapter(suggestions, this)
						rvSearchUser.swapAdapter(userSearchAdapter, true)
						displaySuggestions(suggestions.isNotEmpty())
					}
				}
			}
			else -> Unit
		}
	}

	/**
	 * Clearing goes through the view model so showGif and the submit paths see the same value.
	 */
	private fun clearGif(v: View) {
		viewModel.gifUri.value = null
	}

	/**
	 * Adds the media chooser fragment without a container; the activity implements
	 * FeedMediaFragment.Callback.
	 */
	private fun showAttachmentFragment(v: View) {
		val feedMediaFragment = FeedMediaFragment()
		supportFragmentManager.beginTransaction().apply {
			add(feedMediaFragment, feedMediaFragment.tag)
		}.commit()
	}


	private fun onCameraClicked(v: View) {
		requestMediaPermissions()
	}

	/**
	 * Builds the request body from the current fields, validates it, then calls the edit or create
	 * endpoint depending on isEditPost.
	 */
	private fun submitPost(v: View) {
		// Extract all the Mention Spans (wrapped in tags) from EditText Field.
		val mentionText = MentionsEditable(edPostDescription.mentionsText)
		// mentionText keeps the original offsets for lookups, while sb receives the replacements.
		val sb = MentionsEditable(edPostDescription.mentionsText)
		// Replaced from last to first so a longer tag does not shift later offsets. With spans at
		// 0..4 and 10..15, 10..15 is replaced first and 0..4 stays valid.
		val mentionSpans = mentionText.mentionSpans.sortedBy { mentionText.getSpanStart(it) }.asReversed()
		for (mention in mentionSpans) {
			val spanStart = mentionText.getSpanStart(mention)
			val spanEnd = mentionText.getSpanEnd(mention)
			val replaceWith = mentionText.subSequence(spanStart, spanEnd).toString()
			val replacement = MentionTag(mention.mention.suggestibleId, replaceWith, spanStart, spanEnd).toString()
			sb.replace(spanStart, spanEnd, replacement)
		}
		var description = sb.toString()
		// Clearing avoids duplicate parts when the user submits again after a failure.
		mediaFiles.clear()
		if (selectedMedia.isNotEmpty()) {
			for (media in selectedMedia) {
				// Only new local images become upload parts; existing images stay on the server
				// unless their ids are listed for deletion.
				media.newFeedImages?.let { image ->
					val file = image.file
					val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
					val multipartBody = MultipartBody.Part.createFormData("images", file.name, reqFile)
					mediaFiles.add(multipartBody)
				}
			}
		}
		when (isEditPost) {
			true -> {
				// For example [12, 15] becomes "12, 15".
				val imageIds: String? = removedImageIds.joinToString(separator = ", ")
				if (removedImageIds.isNotEmpty()) {
					deletedImageIds = imageIds
				}
				// Counts kept images, including already uploaded ones, so an edit that keeps old
				// images but has no text passes the emptiness check.
				val imageCount = this@CreatePostActivity.selectedMedia.size
				with(viewModel) {
					submitEnabled.value = false
					loadingEvent.value = true
					// The GIF is sent inside the description wrapped in <gif> tags, not as a file.
					gifUri.value?.let { gif -> description += "<gif>$gif</gif>" }
					val title = this@with.title.value ?: ""
					val formValidationList = arrayListOf<FormData>()
					// Title length is checked first; emptiness is only checked when the title
					// fits. Either failure yields a one-entry list with an error.
					if (title.length > 80) {
						formValidationList.add(FormData(FormData.DiFormType.TITLE, Resource<Int>(Status.ERROR, R.string.post_title_char_length_warning, null)))
					} else if (title.isBlank() && description.isBlank() && this@CreatePostActivity.mediaFiles.isEmpty() && imageCount < 1) {
						formValidationList.add(FormData(FormData.DiFormType.AT_LEAST_ONE_ENTRY, Resource<Int>(Status.ERROR, R.string.post_empty_edit_warning, null)))
					} else {
						val titleValidation = FormData(FormData.DiFormType.TITLE, Resource<Int>(Status.SUCCESS, null, null))
						val atLeastOneField = FormData(FormData.DiFormType.AT_LEAST_ONE_ENTRY, Resource<Int>(Status.SUCCESS, null, null))
						formValidationList.add(titleValidation)
						formValidationList.add(atLeastOneField)
					}

					validationList.value = formValidationList
					// If any Form Field fails validation, don't let the user proceed to request call.
					if (formValidationList.isNotEmpty() && formValidationList.filter { it.result.status == Status.SUCCESS }.size == formValidationList.size) {
						// Offline, the loading state is undone and the button re-enabled without a
						// message.
						if (isNetAvailable()) {
							compositeDisposable.add(
								RestService.getInstance(AppController.getInstance())
									.doEditPostCall(
										feedId,
										createRequestBody(this@with.title.value),
										createRequestBody(description),
										this@CreatePostActivity.mediaFiles,
										deletedImageIds
									)
									.subscribeOn(schedulerProvider.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(
										{ feed ->
											loadingEvent.value = false
											// feedPosted reaches onFeedPosted, which broadcasts
											// and finishes.
											feedPosted.value = Event(feed)
										},
										{
											loadingEvent.value = false
											submitEnabled.value = true
											error.value = Resource<Int>(Status.ERROR, R.string.error, null)
										}
									)
							)
						} else {
							loadingEvent.value = false
							submitEnabled.value = true
						}
					} else {
						loadingEvent.value = false
						submitEnabled.value = true
					}
				}
				// Syncs the button at once: it stays disabled while the request is pending, or is
				// re-enabled if validation or the connection check failed.
				btnCreatePost.isEnabled = viewModel.submitEnabled.value == true
			}
			else -> {
				with(viewModel) {
					submitEnabled.value = false
					loadingEvent.value = true

					gifUri.value?.let { gif -> description += "<gif>$gif</gif>" }

					val title = this@with.title.value ?: ""
					val formValidationList = arrayListOf<FormData>()
					if (title.length > 80) {
						formValidationList.add(FormData(FormData.DiFormType.TITLE, Resource<Int>(Status.ERROR, R.string.post_title_char_length_warning, null)))
					} else if (title.isBlank() && description.isBlank() && this@CreatePostActivity.mediaFiles.isEmpty()) {
						formValidationList.add(FormData(FormData.DiFormType.AT_LEAST_ONE_ENTRY, Resource<Int>(Status.ERROR, R.string.post_empty_warning, null)))
					} else {
						val titleValidation = FormData(FormData.DiFormType.TITLE, Resource<Int>(Status.SUCCESS, null, null))
						val atLeastOneField = FormData(FormData.DiFormType.AT_LEAST_ONE_ENTRY, Resource<Int>(Status.SUCCESS, null, null))
						formValidationList.add(titleValidation)
						formValidationList.add(atLeastOneField)
					}

					validationList.value = formValidationList

					// If any Form Field fails validation, don't let the user proceed to request call.
					if (formValidationList.isNotEmpty() && formValidationList.filter { it.result.status == Status.SUCCESS }.size == formValidationList.size) {
						if (isNetAvailable()) {
							// Non-null because setupViews always assigns the flag from the launch
							// extra.
							val postToColleaguesOnly = shareWithDeptOnlyField.value!!
							// 10 when shared with the department only, otherwise 20
							val sharedWith = if (postToColleaguesOnly) 10 else 20
							compositeDisposable.add(
								RestService.getInstance(AppController.getInstance())
									.doCreatePostCall(
										createRequestBody(this@with.title.value),
										createRequestBody(description),
										this@CreatePostActivity.mediaFiles,
										sharedWith
									)
									.subscribeOn(schedulerProvider.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(
										{ feed ->
											loadingEvent.value = false
											feedPosted.value = Event(feed)
										},
										{
											loadingEvent.value = false
											submitEnabled.value = true
											error.value = Resource<Int>(Status.ERROR, R.string.error, null)
										}
									)
							)
						} else {
							loadingEvent.value = false
							submitEnabled.value = true
						}
					} else {
						loadingEvent.value = false
						submitEnabled.value = true
					}
				}
				// Same immediate sync of the button as in the edit branch.
				btnCreatePost.isEnabled = viewModel.submitEnabled.value == true
			}
		}
	}

	private fun onBackClicked(v: View) = finish()


	/**
	 * Keeps the view model in step with the checkbox; shareWithDeptOnlyField decides sharedWith at
	 * submit.
	 */
	private fun onShareCheckChanged(v: CompoundButton, isChecked: Boolean) {
		viewModel.shareWithDeptOnlyField.value = isChecked
	}

	private fun onPermissionDialogPositive(dialogInterface: DialogInterface, i: Int) {
		PermissionUtil.openAppSettings(this)
	}


	/**
	 * Intent extra keys, used by both createIntent and setupViews.
	 */
	companion object {
		private const val EDIT_POST = "edit_post"
		private const val FEED_ID = "feed_id"
		private const val EXTRA_IS_SHARED_WITH_DEPARTMENT_ONLY = "is_shared_with_department_only"
		private const val INDEX_OR_POSITION = "index_or_position"
		private const val OPEN_GALLERY = "open_gallery"

		/**
		 * The defaults give create mode, shared beyond the department, no feed id or index and no
		 * automatic gallery; pass editPost with feedId to edit.
		 */
		@JvmStatic
		fun createIntent(
			context: Context, postToDeptOnly: Boolean = false,
			editPost: Boolean = false, feedId: Int = 0,
			indexOrPosition: Int = -1,
			openGallery: Boolean = false
		) = Intent(context, CreatePostActivity::class.java).apply {
			putExtra(EXTRA_IS_SHARED_WITH_DEPARTMENT_ONLY, postToDeptOnly)
			putExtra(EDIT_POST, editPost)
			putExtra(FEED_ID, feedId)
			putExtra(INDEX_OR_POSITION, indexOrPosition)
			putExtra(OPEN_GALLERY, openGallery)
		}
	}
}
