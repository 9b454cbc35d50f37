/*
 * Renders one feed post inside a list and turns taps on it into navigation, network calls or
 * option events. injectDependencies builds a fresh PostDetailViewModel3, bindView wires the click
 * listeners, and observeViewModel ties each LiveData of that model to one bind or handler method,
 * so the model's values drive every change to the views. Some paths go out and come back through
 * the model: onOptionsClicked stores a FeedOptionsState in descriptionGif, which showOptionsPopup
 * observes, and onPriorityIconClicked sets clapFeedback, which onPriorityResult observes. Delete
 * and report choices leave the holder as FeedOptionEvent values pushed into the shared
 * feedOptionsSubject.
 */
package unnamed

import activity.userprofile.MainActivity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import crimson.fullerton.rewardz.R
import feeds.create.post.CreatePostActivity
import feeds.detail.FeedDetailActivity
import feeds.detail.photos.FeedPhotosActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.item_posts.view.*
import kotlin.jvm.internal.Intrinsics

/**
 * feedOptionsSubject is supplied from outside, so every event pushed here reaches whoever
 * subscribed to it, not this holder.
 */
class FeedPostViewHolder(
    parent: ViewGroup,
    private val feedOptionsSubject: PublishSubject<FeedOptionEvent>
) : BaseViewHolder<FeedItem, PostDetailViewModel3>(
    R.layout.item_posts,
    parent
) {

    /**
     * Popup anchor written by onOptionsClicked and read by showOptionsPopup; as a lateinit it must
     * be set before the first popup, which the options click does by computing it before it
     * publishes the options state.
     */
    private lateinit var point: Point

    /**
     * A null description hides the view; so does one whose trimmed text compares equal to an empty
     * string.
     */
    private fun bindExpandableText(spannableString: SpannableString?) {
        if (spannableString != null && spannableString.trim() != "") {
            itemView.expandTextView.visibility = View.VISIBLE
            itemView.expandTextView.text = spannableString
        } else {
            itemView.expandTextView.visibility = View.GONE
        }
    }

    /**
     * Writes the same ivPostOptions visibility as updatePostOptionsVisibility, so whichever of
     * allowPostFeed or canReport emits last decides it.
     */
    private fun updateOptionsButton(canAllow: Boolean) {
        itemView.ivPostOptions.visibility = if (canAllow) View.VISIBLE else View.GONE
    }

    private fun bindDepartment(department: String) {
        itemView.tvUserDepartment.text = department
    }


    /**
     * The popup is dismissed before CreatePostActivity starts; editPost = true, together with the
     * index and id, tells the editor which post to load.
     */
    private fun openEditPost(popupWindow: PopupWindow, feedIndex: Int, feedId: Int, v: View) {
        popupWindow.dismiss()
        val createPostIntent = CreatePostActivity.createIntent(
            itemView.context,
            editPost = true,
            indexOrPosition = feedIndex,
            feedId = feedId
        )
        itemView.context.startActivity(createPostIntent)

    }

    private fun onDeleteClicked(popupWindow: PopupWindow, v: View) {
        // If either the post or its position is missing, no event is sent, but the popup still
        // closes.
        viewModel.postData.value?.let { post ->
            viewModel.position.value?.let { feedId ->
                // option type 1: delete
                feedOptionsSubject.onNext(
                    FeedOptionEvent(
                        1,
                        feedId,
                        post.id,
                        false
                    )
                )
            }
        }
        popupWindow.dismiss()

    }

    /**
     * The event carries feedIndex second and feedId third, the same order onDeleteClicked uses
     * with position and post id.
     */
    private fun onReportAbuseClicked(feedId: Int, feedIndex: Int, popupWindow: PopupWindow, v: View) {

        // option type 2: report abuse
        feedOptionsSubject.onNext(FeedOptionEvent(2, feedIndex, feedId, false))
        popupWindow.dismiss()

    }

    private fun onOptionsClicked(v: View) {
        val viewPosition = IntArray(2)
        v.getLocationOnScreen(viewPosition)
        // x is built from the button's left edge inside its parent, minus one and a half widths; y
        // is its on-screen top plus three quarters of its height. For example, left 600, width 40,
        // screen top 300 and height 40 give (540, 330).
        point = Point().apply {
            x = v.left - v.width - v.width / 2
            y = viewPosition[1] + (v.height * 0.75).toInt()
        }
        with(viewModel) {
            postData.value?.let { feedItem ->
                position.value?.let { postId ->
                    val canReport = !feedItem.isOwner

                    val options = FeedOptionsState(
                        feedId = feedItem.id,
                        feedIndex = postId,
                        canEdit = feedItem.canEdit,
                        canDelete = feedItem.canDelete,
                        canReport = canReport,
                        postType = feedItem.post_type
                    )
                    // Setting this value is what opens the popup, through the descriptionGif
                    // observer.
                    descriptionGif.value = options
                }
            }
        }
    }

    private fun updatePostOptionsVisibility(canReport: Boolean) {
        // Sets the same view as updateOptionsButton; canReport and allowPostFeed compete for it.
        itemView.ivPostOptions.visibility=if(canReport) View.VISIBLE else View.GONE
    }

    private fun bindProfilePic(profileImageUrl: String) {
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory for
        // avatars; the placeholder shows until the load finishes.
        Glide.with(itemView.context)
            .apply { applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565)) }
            .asBitmap()
            .load(profileImageUrl)
            .placeholder(R.drawable.defaultprofilepic)
            .into(itemView.ivProfilePic)
    }

    private fun bindCreatedDate(createdDate: String?) {
        itemView.tvFeedCreatedDate.text = createdDate
    }

    private fun bindUsername(userName: String?) {
        itemView.tvUsername.text = userName
    }

    private fun bindTitle(title: String?) {
        // Only null or an exact empty string hides the title; whitespace-only titles are still
        // shown.
        if (title != null && !Intrinsics.areEqual(title, "")) {
            itemView.tvFeedTitle.visibility = View.VISIBLE
            itemView.tvFeedTitle.text = title
        } else {
            itemView.tvFeedTitle.visibility = View.GONE
        }

    }

    private fun onClapClicked(v: View) {
        val post = viewModel.postData.value
        val feedId = viewModel.position.value
        // The clap request goes out only when the post, its position and canClap() all allow it.
        if (post != null && feedId != null && viewModel.canClap()) {
            // The request runs on the io scheduler and its result is delivered on ui; success and
            // failure are handed to the companion handlers.
            val disposable = viewModel.postRepository
                .clap(post.id)
                .observeOn(viewModel.schedulerProvider.ui())
                .subscribeOn(viewModel.schedulerProvider.io())
                .subscribe(
                    { response ->
                        PostDetailViewModel3.onClapResult(
                            post,
                            viewModel,
                            feedId,
                            response
                        )
                    },
                    { error -> PostDetailViewModel3.onClapError(viewModel, error) }
                )
            // Adding the subscription to the model's CompositeDisposable lets it be disposed
            // together with the model's other work.
            viewModel.compositeDisposable.add(disposable)
        }
    }

    /**
     * Taps on the card, title, description text and expand toggle all go to emitClapRequest;
     * openFeedDetail handles the clapRequests events.
     */
    private fun onPostCardClicked(v: View?) = viewModel.emitClapRequest()
    private fun onTitleClicked(v: View?) = viewModel.emitClapRequest()
    private fun onExpandableTextClicked(v: View?) = viewModel.emitClapRequest()
    private fun onExpandToggleClicked(v: View?) = viewModel.emitClapRequest()

    private fun onPriorityIconClicked(v: View) {
        val post = viewModel.postData.value
        if (post != null) {
            val feedId = viewModel.position.value
            if (feedId != null) {
                // Emits (feedId, post id). This is handled by onPriorityResult through the
                // clapFeedback observer.
                viewModel.clapFeedback.value = Event(Pair(feedId, post.id))
            }
        }
    }

    private fun onPriorityResult(response: Event<Pair<Int, Int>>) {

        // Requires the context to be MainActivity and priority to hold a value; otherwise the cast
        // or the !! throws.
        response.getContentIfNotHandled()?.let {
            (itemView.context as MainActivity).updateFeedPriority(it.first, it.second, viewModel.priority.value!!,false)
        }
    }

    private fun applyPinnedStyle(isPrioritized: Boolean) {
        if (isPrioritized) {
            // The pinned background must be a LayerDrawable with a GradientDrawable layer under
            // R.id.item_id, or the casts below fail.
            itemView.clPost.setBackgroundResource(R.drawable.background_white_rounded_pomegranate_stroke_rectangle)

            val drawable =
                itemView.clPost.background as LayerDrawable
            val gradientDrawable = drawable.findDrawableByLayerId(R.id.item_id) as GradientDrawable
            // Recolours the border to a 2-pixel stroke in the current theme colour, parsed from
            // its string form.
            gradientDrawable.setStroke(
              2,
                Color.parseColor(
                    ThemeHelper.getInstance(itemView.context).themeColor
                )
            )

            itemView.ivPostPriority.setImageResource(R.drawable.ic_pin_1)
        } else {
            // Unpinned posts get the plain card border and the other pin icon.
            itemView.clPost.setBackgroundResource(R.drawable.feed_card_border)
            itemView.ivPostPriority.setImageResource(R.drawable.ic_pin_3)
        }
    }

    private fun updatePriorityIconVisibility(isAdmin: Boolean) {

        itemView.ivPostPriority.visibility=if(isAdmin) View.VISIBLE else View.GONE
    }


    private fun bindImages(urls: Pair<List<String>, List<String>>) {
        // The GIF view is hidden first; loadGifImage shows it again if the post has a non-blank
        // GIF.
        itemView.ivGif.visibility = View.GONE
        // More than one URL in the first list uses a horizontal RecyclerView; one URL uses the
        // single ImageView; none hides both.
        if (urls.first.size > 1) {
            itemView.ivFeed.visibility = View.GONE
            itemView.rvPhotos.visibility = View.VISIBLE
            val context = itemView.context
            val imageUrl = ArrayList(urls.first)
            // The adapter gets copies of both lists, so later changes to the model's lists do not
            // reach it.
            val photosAdapter = FeedPhotosAdapter(context, imageUrl, ArrayList(urls.second))
            with(itemView.rvPhotos) {
                layoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = photosAdapter
            }
        } else {
            val ivFeed = itemView.ivFeed
            itemView.ivFeed.visibility = View.VISIBLE
            itemView.rvPhotos.visibility = View.GONE
            if (urls.first.isNotEmpty()) {
                itemView.ivFeed.visibility = View.VISIBLE
                Glide.with(ivFeed.context)
                    .apply {
                        applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                        // Corners are rounded with an 8-pixel radius.
                        load(urls.first[0]).apply(RequestOptions().transform(RoundedCorners(8)))
                            .into(ivFeed)
                        // Tapping the single image opens the photo viewer with the second list of
                        // the pair.
                        ivFeed.setOnClickListener { openFeedPhotos(urls, it) }
                    }
            } else {
                itemView.ivFeed.visibility = View.GONE
            }
        }
    }

    private fun openFeedPhotos(images: Pair<List<String>, List<String>>, src: View) {

        // The viewer always opens at index 0 and receives only the second list.
        val intent = FeedPhotosActivity.createIntent(
            itemView.context,
            0, ArrayList(images.second)
        )

        itemView.context.startActivity(intent)
    }

    private fun showOptionsPopup(optionsState: FeedOptionsState) {
        // Reading point here needs onOptionsClicked to have run first in this holder.
        val anchor = point
        val context = itemView.context
        val feedIndex = optionsState.feedIndex
        val feedId = optionsState.feedId
        val canEdit = optionsState.canEdit
        val canDelete = optionsState.canDelete
        val canReport=optionsState.canReport
        // Inflating with a null root ignores the layout's root layout params; width and height are
        // set on the window below.
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_feeds_options, null)
        val popupOptions = PopupWindow(context)
        popupOptions.apply {
            contentView = popupView
            // A focusable window with a non-null background can be closed by the back key or a tap
            // outside.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val tvOptionEdit = popupView.findViewById(R.id.tvOptionEdit) as TextView
        val tvOptionDelete = popupView.findViewById(R.id.tvOptionDelete) as TextView
        val tvOptionReportAbuse = popupView.findViewById(R.id.tvOptionReportAbuse) as TextView
        val tvOptionSeparator = popupView.findViewById(R.id.optionSeparator) as View
        val tvOptionReportSeparator = popupView.findViewById(R.id.optionReportSeparator) as View


        // Separators are shown only between visible options
        when {
            canEdit && canDelete&&canReport -> {
                tvOptionSeparator.visibility = View.VISIBLE
                tvOptionReportSeparator.visibility = View.VISIBLE
            }
            !canEdit && canDelete&&canReport -> {
                tvOptionSeparator.visibility = View.GONE
                tvOptionReportSeparator.visibility = View.VISIBLE
            }
            !canEdit && !canDelete&&canReport -> {
                tvOptionSeparator.visibility = View.GONE
                tvOptionReportSeparator.visibility = View.GONE
            }
            canEdit && canDelete&&!canReport->{
                tvOptionSeparator.visibility = View.VISIBLE
                tvOptionReportSeparator.visibility = View.GONE
            }
            !canEdit && canDelete&&!canReport->{
                tvOptionSeparator.visibility = View.GONE
                tvOptionReportSeparator.visibility = View.GONE
            }
        }

        tvOptionEdit.visibility = if (canEdit) View.VISIBLE else View.GONE
        tvOptionDelete.visibility = if (canDelete) View.VISIBLE else View.GONE
        tvOptionReportAbuse.visibility = if (canReport) View.VISIBLE else View.GONE





        // Each option reads the ids captured when the popup was built, not the model's current
        // values.
        tvOptionEdit.setOnClickListener { v -> openEditPost(popupOptions, feedIndex, feedId, v) }
        tvOptionDelete.setOnClickListener { v -> onDeleteClicked(popupOptions, v) }
        tvOptionReportAbuse.setOnClickListener { v ->
            onReportAbuseClicked(feedId,feedIndex,popupOptions, v)
        }
        // With NO_GRAVITY, the x and y from point are offsets from the window's top-left corner.
        popupOptions.showAtLocation(popupView, Gravity.NO_GRAVITY, anchor.x, anchor.y)
    }

    private fun loadGifImage(gifImage: String) {
        // A blank GIF URL changes nothing, so the images bindImages set up stay visible.
        if (gifImage.trim() != "") {
            itemView.rvPhotos.visibility = View.GONE
            itemView.ivFeed.visibility = View.GONE
            itemView.ivGif.visibility = View.VISIBLE
            Glide.with(itemView.context)
                .asGif()
                .load(gifImage)

                .into(itemView.ivGif)

        }
    }

    private fun openFeedDetail(response: Event<Pair<Int, Int>>) {
        // getContentIfNotHandled returns null once the event has been consumed, so re-observing
        // after a rebind does not open the detail screen a second time.
        response.getContentIfNotHandled()?.let {
            itemView.context.startActivity(
                FeedDetailActivity.newIntent(
                    itemView.context,
                    it.first,
                    it.second,
                    false
                )
            )
        }


    }

    //////////// Clap updates
    private fun bindClapCount(clapCount: Int) {
        // The count chooses the plural form and also fills the format argument; in English, 1
        // picks the "one" string and 5 picks "other".
        val plural = itemView.context.resources.getQuantityString(
            R.plurals.clap_plurals,
            clapCount,
            clapCount
        )
        itemView.tvClaps.text = plural
    }

    private fun bindCommentCount(commentCount: Int) {
        val plural = itemView.context.resources.getQuantityString(
            R.plurals.comment_plurals,
            commentCount,
            commentCount
        )
        itemView.tvComments.text = plural
    }

    private fun updateClapState(hasClapped: Boolean) {
        if (hasClapped) {
            // A clapped post has the clap icon tinted with the theme colour; otherwise the tint is
            // removed.
            itemView.ivClap.setColorFilter(Color.parseColor(ThemeHelper.getInstance(itemView.context).themeColor))
        } else {
            itemView.ivClap.clearColorFilter()
        }

    }

    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        // The component must be a FeedViewHolderComponent or the cast throws; the scheduler,
        // CompositeDisposable, network helper and theme helper all come from its app component.
        val appComponent = (viewHolderComponent as FeedViewHolderComponent).appComponent
        val schedulerProvider = appComponent.schedulerProvider()
        val disposables = appComponent.compositeDisposable()
        val networkHelper = appComponent.networkHelper()
        // A new model is built each time this runs, and its repository is created from the same
        // network helper.
        viewModel = PostDetailViewModel3(
            schedulerProvider,
            disposables,
            networkHelper,
            PostRepository.of(networkHelper),
            appComponent.themeHelper()
        )
    }

    /**
     * Listeners only call into the model or emit events; the displayed state changes only through
     * the observers.
     */
    override fun bindView(view: View) {
        itemView.ivPostOptions.setOnClickListener { v -> onOptionsClicked(v) }
        itemView.ivClap.setOnClickListener { v -> onClapClicked(v) }
        itemView.cvPost.setOnClickListener { v -> onPostCardClicked(v) }
        itemView.tvFeedTitle.setOnClickListener { v -> onTitleClicked(v) }
        itemView.expandable_text.setOnClickListener { v -> onExpandableTextClicked(v) }
        itemView.expand_collapse.setOnClickListener { v -> onExpandToggleClicked(v) }
        itemView.ivPostPriority.setOnClickListener { v -> onPriorityIconClicked(v) }

    }

    override fun observeViewModel() {
        // The base class runs its own setup before these bindings are added.
        super.observeViewModel()

        // The holder is passed as the LifecycleOwner, so each observer lasts only as long as that
        // lifecycle, and each handler runs again on every new value.
        viewModel.title.observe(this, ::bindTitle)
        viewModel.formattedDescription.observe(this, ::bindExpandableText)
        viewModel.formattedCreatedOn.observe(this, ::bindCreatedDate)
        viewModel.imageLists.observe(this, ::bindImages)
        viewModel.descriptionGif.observe(this, ::showOptionsPopup)
        viewModel.clapRequests.observe(this, ::openFeedDetail)
        viewModel.fullName.observe(this, ::bindUsername)
        viewModel.departmentName.observe(this, ::bindDepartment)
        viewModel.profileImageUrl.observe(this, ::bindProfilePic)
        viewModel.clapCount.observe(this, ::bindClapCount)
        viewModel.commentsCount.observe(this, ::bindCommentCount)
        viewModel.hasClapped.observe(this, ::updateClapState)
        viewModel.gifUrl.observe(this, ::loadGifImage)
        viewModel.canReport.observe(this,::updatePostOptionsVisibility)
        viewModel.allowPostFeed.observe(this,::updateOptionsButton)
        viewModel.clapFeedback.observe(this,::onPriorityResult)
        viewModel.isAdmin.observe(this,::updatePriorityIconVisibility)
        viewModel.priority.observe(this,::applyPinnedStyle)
    }
}
