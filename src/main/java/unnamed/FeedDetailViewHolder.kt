/*
 * Binds one detailed feed post inside a RecyclerView row. injectDependencies creates a
 * PostDetailViewModel, observeViewModel fills the author header, text, media, options menu and
 * poll block from its LiveData streams, and bindView wires the click listeners. User actions leave
 * the holder through two RxJava PublishSubjects, one for post option events and one for poll
 * votes. A click on the options button stores a screen point and pushes a FeedOptionsState into
 * viewModel.updateStatus, whose observer builds the popup at that point, so the click must come
 * first. The poll observer and the click listeners share pollActive, userVoted and selectedOption,
 * which decide which option styles apply and which answer is submitted.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import crimson.fullerton.rewardz.R

import feeds.detail.photos.FeedPhotosActivity

import kotlinx.android.synthetic.main.item_feed_detail.view.*
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.DecodeFormat
import io.reactivex.subjects.PublishSubject
import androidx.core.content.res.ResourcesCompat

/**
 * Row holder for the post detail layout; the base class receives the layout id and parent, and the
 * two subjects are owned by whoever creates the holder, which subscribes to them for option and
 * vote events.
 */
class FeedDetailViewHolder(
        parent: ViewGroup,
        private val feedOptionSubject: PublishSubject<FeedOptionEvent>,
        private val pollVoteSubject: PublishSubject<Vote>
) : BaseViewHolder<FeedItem, PostDetailViewModel>(R.layout.item_feed_detail, parent) {


    /**
     * Popup anchor in pixels, assigned only by the ivPostOptions click listener; the updateStatus
     * observer reads it, so reading it before the first click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var point: Point
    /**
     * Loaded in bindView through ResourcesCompat.getFont, which may return null, so uses are
     * null-checked or assign null directly.
     */
    private var boldTypeface: Typeface? = null
    private var regularTypeface: Typeface? = null
    /**
     * Cached from the latest poll emission; with userVoted it decides whether option taps restyle
     * the options and whether a tap on the container clears the selection.
     */
    private var pollActive: Boolean = false
    private var userVoted: Boolean = false
    /**
     * Index into the poll answers of the tapped option, from 0 to 3, or -1 when nothing is
     * selected; btnSubmit treats any negative value as no selection.
     */
    private var selectedOption: Int = -1

    /**
     * The cast assumes the holder is always given a FeedViewHolderComponent and throws
     * ClassCastException for any other component type.
     */
    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        (viewHolderComponent as FeedViewHolderComponent).apply {
            // The view model is built by hand from app-level providers rather than injected, so
            // each holder gets its own instance.
            viewModel = PostDetailViewModel(
                    appComponent.schedulerProvider(),
                    appComponent.compositeDisposable(),
                    appComponent.networkHelper(),
                    appComponent.themeHelper()
            )
        }


    }

    override fun observeViewModel() {
        // The base observers run first; the observers below replace view state each time their
        // LiveData emits.
        super.observeViewModel()
        viewModel.userName.observe(this) { userName ->
            itemView.tvUsername.text = userName
        }
        viewModel.departmentName.observe(this) { departmentName ->
            itemView.tvUserDepartment.text = departmentName
        }
        // Loads the avatar as a bitmap, shows the default profile picture until the load finishes,
        // and swaps the image in when it completes.
        viewModel.profileImage.observe(this) { profileImage ->
            val requestManager = Glide.with(itemView.context)
            // PREFER_RGB_565 decodes at 2 bytes per pixel instead of 4 and drops alpha; this sets
            // the default for the whole request manager, not only this request.
            requestManager.applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
            val requestBuilder = requestManager.asBitmap()
            requestBuilder.load(profileImage)
            requestBuilder.placeholder(R.drawable.defaultprofilepic).into(itemView.ivProfilePic)
        }
        // A null or empty title hides the title view entirely rather than leaving an empty gap.
        viewModel.title.observe(this) { title ->
            if (title != null && !Intrinsics.areEqual(title, "")) {
                itemView.tvFeedTitle.visibility = View.VISIBLE
                itemView.tvFeedTitle.text = title
            } else {
                itemView.tvFeedTitle.visibility = View.GONE
            }
        }
        // The text is trimmed before the check, so a description made only of whitespace is hidden
        // like a null one.
        viewModel.description.observe(this) { tvFeedDetail ->
            if (tvFeedDetail == null || tvFeedDetail.trim().toString() == "") {
                itemView.tvFeedDetail.visibility = View.GONE

            } else {
                itemView.tvFeedDetail.visibility = View.VISIBLE
                itemView.tvFeedDetail.text = tvFeedDetail
            }
        }
        viewModel.createdDate.observe(this) { createdDateVal ->
            itemView.tvFeedCreatedDate.text = createdDateVal
        }
        // The Pair's first list holds image URLs and its second list is passed on to the photo
        // adapter and FeedPhotosActivity. Two or more images give a horizontal strip, one image
        // gives a single rounded ImageView, and none hides both views.
        viewModel.images.observe(this) { imgUrl ->
            itemView.ivGif.visibility = View.GONE
            if (imgUrl.first.size > 1) {
                itemView.ivFeed.visibility = View.GONE
                itemView.rvPhotos.visibility = View.VISIBLE
                val currentContext = itemView.context
                // Copies into new ArrayLists, so the adapter and intent get their own lists rather
                // than the ones held by the LiveData value.
                val currentListImage = ArrayList(imgUrl.first)
                val currentListVideoIds = ArrayList(imgUrl.second)
                itemView.rvPhotos.apply {
                    // A fresh layout manager and adapter are set on each emission, replacing
                    // whatever a previous bind of this row left behind.
                    layoutManager = LinearLayoutManager(currentContext, LinearLayoutManager.HORIZONTAL, false)
                    adapter = FeedPhotosAdapter(currentContext, currentListImage, currentListVideoIds)
                }
            } else {
                itemView.rvPhotos.visibility = View.GONE
                if (imgUrl.first.isNotEmpty()) {
                    itemView.ivFeed.visibility = View.VISIBLE
                    val requestManager = Glide.with(itemView.ivFeed.context)
                    requestManager.applyDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                    // RoundedCorners(8) rounds the loaded image with an 8 pixel radius before it
                    // is set on ivFeed.
                    requestManager.load(imgUrl.first[0])
                            .apply(RequestOptions().transform(RoundedCorners(8)))
                            .into(itemView.ivFeed)
                    // Opens the photo screen at position 0 with the second list of the pair; the
                    // listener is set again on every emission, so it always uses the latest data.
                    itemView.ivFeed.setOnClickListener {
                        val intent = FeedPhotosActivity.createIntent(itemView.context, 0, ArrayList(imgUrl.second))
                        itemView.context.startActivity(intent)
                    }
                } else {
                    itemView.ivFeed.visibility = View.GONE
                }
            }
        }
        viewModel.updateStatus.observe(this) {
            // Only content returned by getContentIfNotHandled builds a popup; a null result shows
            // nothing.
            it.getContentIfNotHandled()?.let {
                val currentContext = itemView.ivPostOptions.context
                val canEdit = it.canEdit
                val canDelete = it.canDelete
                val canReport = it.canReport
                val postType = it.postType

                val inflater = LayoutInflater.from(currentContext)
                // Inflated with no parent because the view is given to a PopupWindow, not added to
                // the row's hierarchy.
                val view = inflater.inflate(R.layout.popup_feeds_options, null)

                val popupWindow = PopupWindow(currentContext)
                popupWindow.contentView = view
                // A focusable popup takes key and touch focus, so Back and outside touches go to
                // the popup rather than the list.
                popupWindow.isFocusable = true
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

                view.run {
                    val tvOptionEdit = findViewById<TextView>(R.id.tvOptionEdit)
                    val tvOptionDelete = findViewById<TextView>(R.id.tvOptionDelete)
                    val tvOptionReportAbuse = findViewById<TextView>(R.id.tvOptionReportAbuse)
                    val optionSeparator = findViewById<View>(R.id.optionSeparator)
                    tvOptionEdit.visibility = if (canEdit) View.VISIBLE else View.GONE
                    tvOptionDelete.visibility = if (canDelete) View.VISIBLE else View.GONE
                    // This first setting stands for flag combinations the when below does not
                    // list, such as canEdit with canDelete false; the report separator then keeps
                    // its inflated visibility.
                    optionSeparator.visibility = if (canEdit) View.VISIBLE else View.GONE
                    val optionReportSeparator = findViewById<View>(R.id.optionReportSeparator)
                    tvOptionReportAbuse.visibility = if (canReport) View.VISIBLE else View.GONE
                    // Picks separator visibility from the three flags. Example: canEdit false,
                    // canDelete true, canReport true hides Edit and the first separator and shows
                    // the report separator between Delete and Report.
                    when {
                        canEdit && canDelete && canReport -> {
                            optionSeparator.visibility = View.VISIBLE
                            optionReportSeparator.visibility = View.VISIBLE
                        }
                        !canEdit && canDelete && canReport -> {
                            optionSeparator.visibility = View.GONE
                            optionReportSeparator.visibility = View.VISIBLE
                        }
                        !canEdit && !canDelete && canReport -> {
                            optionSeparator.visibility = View.GONE
                            optionReportSeparator.visibility = View.GONE
                        }
                        canEdit && canDelete && !canReport -> {
                            optionSeparator.visibility = View.VISIBLE
                            optionReportSeparator.visibility = View.GONE
                        }
                        !canEdit && canDelete && !canReport -> {
                            optionSeparator.visibility = View.GONE
                            optionReportSeparator.visibility = View.GONE
                        }
                    }

                    // Post type 2 hides Edit even when canEdit is true; the separator visibility
                    // chosen above is left as it is.
                    if (postType == 2) {
                        tvOptionEdit.visibility = View.GONE
                    }

                    // Edit, Delete and Report send FeedOptionEvent codes 3, 1 and 2 with the other
                    // fields at -1, -1 and false, then dismiss the popup so one tap yields one
                    // event.
                    tvOptionEdit.setOnClickListener {
                        feedOptionSubject.onNext(FeedOptionEvent(3, -1, -1, false))
                        popupWindow.dismiss()
                    }

                    tvOptionDelete.setOnClickListener {
                        feedOptionSubject.onNext(FeedOptionEvent(1, -1, -1, false))
                        popupWindow.dismiss()
                    }

                    tvOptionReportAbuse.setOnClickListener {
                        feedOptionSubject.onNext(FeedOptionEvent(2, -1, -1, false))
                        popupWindow.dismiss()
                    }

                }
                // Uses the point computed in the ivPostOptions click; NO_GRAVITY makes x and y
                // absolute offsets in the window.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, point.x, point.y)

            }
        }

        // The poll block is filled only when the post type is 2 and poll info is present; for any
        // other emission the poll views are left untouched.
        viewModel.postTypeAndPoll.observe(this) { pair ->
            if (pair.first == 2) {
                pair.second?.run {
                    // These values are cached for the click handlers in bindView, which check
                    // them before changing the selection.
                    pollActive = isPollActive
                    userVoted = hasUserVoted

                    itemView.clFeedbackOptions.visibility = View.VISIBLE
                    // Once the user has voted or the poll has closed, there is nothing to submit,
                    // so the button hides and every option is reset to the default style.
                    if (hasUserVoted || !isPollActive) {
                        itemView.btnSubmit.visibility = View.GONE
                        applyDefaultOptionStyles()
                    } else {
                        itemView.btnSubmit.visibility = View.VISIBLE
                    }

                    // Builds the remaining-time text, for example "2d" followed by the left
                    // string; it is replaced with the final-result text when the time is null or
                    // the literal text null.
                    var tvPollActiveInfo = "$pollRemainingTime ${itemView.context.getString(R.string.left)}"
                    if (pollRemainingTime == null || pollRemainingTime == "null") {
                        tvPollActiveInfo = itemView.context.getString(R.string.poll_final_result)
                        // When the poll has ended, the first winning answer, indexes 0 to 3, gets
                        // the winner background; no winner or a later index changes nothing here.
                        when (answers.indexOfFirst { it.isWinner == true }) {
                            0 -> StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption1)
                            1 -> StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption2)
                            2 -> StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption3)
                            3 -> StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption4)
                        }
                    }

                    // Joins the pluralised vote count and the time info with " . ", for example a
                    // totalVotes of 5 with "2d left" gives the vote_plurals text for 5, then " .
                    // 2d left".
                    val feedbackActiveInfo = StringBuilder()
                            .append(itemView.context.resources.getQuantityString(R.plurals.vote_plurals, totalVotes, totalVotes))
                            .append(" . ")
                            .append(tvPollActiveInfo)
                            .toString()
                    itemView.tvPollActiveInfo.text = feedbackActiveInfo

                    val pollOptions = answers
                    // Index of the first answer the current user voted for, or -1 when there is
                    // none.
                    val loggedInUserVote = pollOptions.indexOfFirst { it.hasVoted == true }

                    // Shows the tick only beside the voted option; -1 or an index above 3 hides
                    // all four ticks. INVISIBLE keeps each tick's space, so the rows do not shift.
                    when (loggedInUserVote) {
                        0 -> {
                            itemView.ivOption1Tick.visibility = View.VISIBLE
                            itemView.ivOption2Tick.visibility = View.INVISIBLE
                            itemView.ivOption3Tick.visibility = View.INVISIBLE
                            itemView.ivOption4Tick.visibility = View.INVISIBLE
                        }
                        1 -> {
                            itemView.ivOption1Tick.visibility = View.INVISIBLE
                            itemView.ivOption2Tick.visibility = View.VISIBLE
                            itemView.ivOption3Tick.visibility = View.INVISIBLE
                            itemView.ivOption4Tick.visibility = View.INVISIBLE
                        }
                        2 -> {
                            itemView.ivOption1Tick.visibility = View.INVISIBLE
                            itemView.ivOption2Tick.visibility = View.INVISIBLE
                            itemView.ivOption3Tick.visibility = View.VISIBLE
                            itemView.ivOption4Tick.visibility = View.INVISIBLE
                        }
                        3 -> {
                            itemView.ivOption1Tick.visibility = View.INVISIBLE
                            itemView.ivOption2Tick.visibility = View.INVISIBLE
                            itemView.ivOption3Tick.visibility = View.INVISIBLE
                            itemView.ivOption4Tick.visibility = View.VISIBLE
                        }
                        else -> {
                            itemView.ivOption1Tick.visibility = View.INVISIBLE
                            itemView.ivOption2Tick.visibility = View.INVISIBLE
                            itemView.ivOption3Tick.visibility = View.INVISIBLE
                            itemView.ivOption4Tick.visibility = View.INVISIBLE
                        }
                    }

                    // The first two answers are read without a size check, so a poll with fewer
                    // than two answers throws IndexOutOfBoundsException here.
                    itemView.tvOption1.text = pollOptions[0].answerText
                    itemView.tvOption2.text = pollOptions[1].answerText
                    // Four or more answers show rows 3 and 4, with answers past the fourth not
                    // shown; exactly three show row 3 only; two hide both extra rows.
                    when {
                        pollOptions.size > 3 -> {
                            itemView.tvOption3.text = pollOptions[2].answerText
                            itemView.tvOption4.text = pollOptions[3].answerText

                            itemView.rlOption3.visibility = View.VISIBLE
                            itemView.rlOption4.visibility = View.VISIBLE
                        }
                        pollOptions.size > 2 -> {
                            itemView.tvOption3.text = pollOptions[2].answerText
                            itemView.rlOption3.visibility = View.VISIBLE
                            itemView.rlOption4.visibility = View.GONE
                        }
                        else -> {
                            itemView.rlOption3.visibility = View.GONE
                            itemView.rlOption4.visibility = View.GONE
                        }

                    }

                    // Computed again here on the same answers, giving the same index that was used
                    // for the final-result case above.
                    val winnerIndex = answers.indexOfFirst { it.isWinner == true }

                    // Results are shown when the user has voted, a winner is known, or the poll is
                    // inactive; otherwise the percentage views keep whatever they showed before.
                    if (loggedInUserVote > -1 || winnerIndex > -1 || !isPollActive) {
                        val pollOptionsSize = pollOptions.size

                        // Exactly one bar gets the winner filler and the rest get the result
                        // filler; with no winner, all four use the result filler.
                        when (winnerIndex) {
                            0 -> {
                                StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption1)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption2)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption3)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption4)
                            }
                            1 -> {
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption1)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption2)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption3)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption4)
                            }
                            2 -> {
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption1)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption2)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption3)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption4)
                            }
                            3 -> {
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption1)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption2)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption3)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_winner_bg_filler, itemView.percentageViewOption4)
                            }
                            else -> {
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption1)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption2)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption3)
                                StringUtils.applyDrawable(itemView, R.drawable.poll_result_bg_filler, itemView.percentageViewOption4)
                            }
                        }

                        itemView.tvOption1Percentage.visibility = View.VISIBLE
                        itemView.tvOption1Percentage.text = itemView.context.getString(R.string.vote_percentage, pollOptions[0].percentage)
                        // Drawable levels run from 0 to 10000, so a percentage of 0 to 100 times
                        // 100 fills the bar in proportion, for example 45 percent gives level
                        // 4500.
                        itemView.percentageViewOption1.background.level = pollOptions[0].percentage * 100
                        itemView.tvOption2Percentage.visibility = View.VISIBLE
                        itemView.tvOption2Percentage.text = itemView.context.getString(R.string.vote_percentage, pollOptions[1].percentage)
                        itemView.percentageViewOption2.background.level = pollOptions[1].percentage * 100

                        when {
                            pollOptionsSize > 3 -> {
                                itemView.tvOption3Percentage.visibility = View.VISIBLE
                                itemView.tvOption3Percentage.text = itemView.context.getString(R.string.vote_percentage, pollOptions[2].percentage)
                                itemView.percentageViewOption3.background.level = pollOptions[2].percentage * 100

                                itemView.tvOption4Percentage.visibility = View.VISIBLE
                                itemView.tvOption4Percentage.text = itemView.context.getString(R.string.vote_percentage, pollOptions[3].percentage)
                                itemView.percentageViewOption4.background.level = pollOptions[3].percentage * 100

                            }
                            // With three answers the fourth bar's level is set to 0 through
                            // StringUtils.setBackgroundLevel, so it shows no fill from an earlier
                            // bind.
                            pollOptionsSize > 2 -> {
                                itemView.tvOption3Percentage.visibility = View.VISIBLE
                                itemView.tvOption3Percentage.text = itemView.context.getString(R.string.vote_percentage, pollOptions[2].percentage)
                                itemView.percentageViewOption3.background.level = pollOptions[2].percentage * 100

                                itemView.tvOption4Percentage.visibility = View.GONE

                                StringUtils.setBackgroundLevel(itemView, R.id.percentageViewOption4, 0)
                            }
                            else -> {
                                itemView.tvOption3Percentage.visibility = View.GONE
                                itemView.tvOption4Percentage.visibility = View.GONE

                                itemView.percentageViewOption3.visibility = View.GONE
                                itemView.percentageViewOption4.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        // A non-blank GIF value overrides the images observer, hiding the photo strip and single
        // image and loading the GIF; a blank value leaves the media views as they are.
        viewModel.gifDescription.observe(this) { gifDescriptionVal ->
            if (gifDescriptionVal.trim().toString() != "") {
                itemView.rvPhotos.visibility = View.GONE
                itemView.ivFeed.visibility = View.GONE
                itemView.ivGif.visibility = View.VISIBLE
                val requestBuilder = Glide.with(itemView.context).asGif()
                requestBuilder.load(gifDescriptionVal)
                requestBuilder.into(itemView.ivGif)
            }
        }
        // showMenu and allowUserPostFeed both drive the same button, so whichever emitted last
        // decides its visibility.
        viewModel.showMenu.observe(this) {
            itemView.ivPostOptions.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.allowUserPostFeed.observe(this) {
            itemView.ivPostOptions.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs the per-bind setup: fonts, theme colour and every click listener, all reading the
     * shared poll fields at click time.
     */
    override fun bindView(view: View) {
        boldTypeface = ResourcesCompat.getFont(itemView.context, R.font.sf_pro_text_bold)
        regularTypeface = ResourcesCompat.getFont(itemView.context, R.font.sf_pro_text_regular)

        // The theme colour string goes through Color.parseColor, so it must be in #RRGGBB or
        // #AARRGGBB form.
        itemView.btnSubmit.setBackgroundColor(Color.parseColor(ThemeHelper.getInstance(itemView.context).getThemeColor()))

        // Records the anchor and then raises updateStatus; that order matters because the
        // updateStatus observer reads point to place the popup.
        itemView.ivPostOptions.setOnClickListener {
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            point = Point()
            // Example: a button with left 300 and width 48 gives x = 300 - 48 - 24 = 228. The
            // value comes from the view's left edge within its parent, not from the screen
            // location.
            point.x = it.left - it.width - (it.width / 2)
            // The popup's y is the button's screen top plus three quarters of its height, for
            // example a top of 500 and height 48 gives 536.
            point.y = location[1] + (it.height * .75).toInt()

            // Does nothing when the post LiveData has no value yet. Report permission is derived
            // from the post not being owned by the user.
            viewModel.post.value?.apply {
                viewModel.updateStatus.setValue(Event(FeedOptionsState(-1, id, canEdit, canDelete, !isOwner, post_type)))
            }

        }
        //Feedback options
        itemView.tvOption1.setOnClickListener {
            // selectedOption is set before the styling calls because applyUnselectedOptionStyles
            // reads it to decide which rows to reset.
            selectedOption = 0
            // The selected style only takes effect while the poll is active and unvoted, but the
            // index is still stored and the other rows are still reset.
            applySelectedOptionStyle(itemView.tvOption1, itemView.rlOption1)
            applyUnselectedOptionStyles()
        }
        itemView.tvOption2.setOnClickListener {
            selectedOption = 1
            applySelectedOptionStyle(itemView.tvOption2, itemView.rlOption2)
            applyUnselectedOptionStyles()
        }
        itemView.tvOption3.setOnClickListener {
            selectedOption = 2
            applySelectedOptionStyle(itemView.tvOption3, itemView.rlOption3)
            applyUnselectedOptionStyles()
        }
        itemView.tvOption4.setOnClickListener {
            selectedOption = 3
            applySelectedOptionStyle(itemView.tvOption4, itemView.rlOption4)
            applyUnselectedOptionStyles()
        }

        itemView.btnSubmit.setOnClickListener {
            // With no selection, an error message id is posted through the view model instead of
            // sending a vote.
            if (selectedOption < 0) {
                viewModel.messageStringId.setValue(ObservedValue(Status.ERROR, R.string.pls_select_one_option, null))
            } else {
                // Maps the option index to the answer's id; the non-null assertions throw if the
                // post or its poll info is missing when Submit is tapped.
                val selectedApiId = viewModel.post.value!!.pollInfo!!.answers[selectedOption].id
                // Emits the post id with the chosen answer id; subscribers of pollVoteSubject send
                // the vote.
                pollVoteSubject.onNext(Vote(viewModel.post.value!!.id, selectedApiId))
            }
        }
        itemView.clFeedbackOptions.setOnClickListener {
            // A tap on the poll container, outside the option rows, clears the selection, but only
            // while voting is still possible.
            if (!userVoted && pollActive) {
                selectedOption = -1
                applyDefaultOptionStyles()
            }
        }
    }

    /**
     * Resets all four options, including rows hidden for shorter polls.
     */
    private fun applyDefaultOptionStyles() {
        applyDefaultOptionStyle(itemView.tvOption1, itemView.rlOption1)
        applyDefaultOptionStyle(itemView.tvOption2, itemView.rlOption2)
        applyDefaultOptionStyle(itemView.tvOption3, itemView.rlOption3)
        applyDefaultOptionStyle(itemView.tvOption4, itemView.rlOption4)
    }

    private fun applyDefaultOptionStyle(tv: TextView, rl: RelativeLayout) {
        tv.typeface = regularTypeface
        rl.setBackgroundResource(R.drawable.feedback_options_border)
        // The cast requires feedback_options_border to inflate as a GradientDrawable; any other
        // drawable type throws ClassCastException.
        var optionBackground = rl.background as GradientDrawable
        // Draws a 3 pixel grey border for an unselected option.
        optionBackground.setStroke(3, Color.parseColor("#c3c1c1"))
    }

    /**
     * Resets every row except the one at selectedOption; with -1 no case matches and nothing is
     * reset.
     */
    private fun applyUnselectedOptionStyles() {
        when (selectedOption) {
            0 -> {
                applyDefaultOptionStyle(itemView.tvOption2, itemView.rlOption2)
                applyDefaultOptionStyle(itemView.tvOption3, itemView.rlOption3)
                applyDefaultOptionStyle(itemView.tvOption4, itemView.rlOption4)
            }
            1 -> {
                applyDefaultOptionStyle(itemView.tvOption1, itemView.rlOption1)
                applyDefaultOptionStyle(itemView.tvOption3, itemView.rlOption3)
                applyDefaultOptionStyle(itemView.tvOption4, itemView.rlOption4)
            }
            2 -> {
                applyDefaultOptionStyle(itemView.tvOption1, itemView.rlOption1)
                applyDefaultOptionStyle(itemView.tvOption2, itemView.rlOption2)
                applyDefaultOptionStyle(itemView.tvOption4, itemView.rlOption4)
            }
            3 -> {
                applyDefaultOptionStyle(itemView.tvOption1, itemView.rlOption1)
                applyDefaultOptionStyle(itemView.tvOption2, itemView.rlOption2)
                applyDefaultOptionStyle(itemView.tvOption3, itemView.rlOption3)
            }
        }
    }

    /**
     * Styles the tapped option as selected only while the poll is active and the user has not
     * voted, so closed polls keep their result styling.
     */
    private fun applySelectedOptionStyle(tv: TextView, rl: RelativeLayout) {
        if (pollActive && !userVoted) {
            // Keeps the current typeface when the bold font failed to load.
            boldTypeface?.let {
                tv.typeface = it
            }
            // The stroke is drawn in the theme colour so the selected border matches the Submit
            // button set in bindView.
            rl.setBackgroundResource(R.drawable.feedback_selected_option_background)
            var optionBackground = rl.background as GradientDrawable
            // Color.parseColor accepts only #RRGGBB or #AARRGGBB forms and throws
            // IllegalArgumentException on any other theme colour string. The same applies in
            // bindView.
            optionBackground.setStroke(3, Color.parseColor(ThemeHelper.getInstance(itemView.context).getThemeColor()))
        }
    }

}
