/*
 * Binds one poll item in a feed list. A view model built in injectDependencies publishes the
 * post's fields as observable values, and onStart connects each value to a handler that writes
 * into the item's views. Taps go the other way: some go into the view model (poll detail, feed
 * detail, options dialog), and voting and clapping call the repository directly and pass results
 * to FeedPollViewModel's static callbacks. Voting takes two steps held in this holder's own
 * fields: an option tap records selectedOption and restyles the four option rows, and the submit
 * button then sends that answer. The options popup depends on call order, because onOptionsClicked
 * must store the anchor point before it posts the dialog event that showOptionsPopup renders.
 * Delete and report choices go out on feedOptionsSubject and successful votes on
 * pollVoteCastSubject, for subscribers outside this holder.
 */
package unnamed

import activity.userprofile.MainActivity
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import crimson.fullerton.rewardz.R
import feeds.detail.FeedDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import androidx.core.content.res.ResourcesCompat

/**
 * Takes the parent group and two subjects shared with the owning list. The layout is
 * item_poll_feedback, and the holder itself is passed as the lifecycle owner to every observe call
 * in onStart.
 */
class PollFeedbackViewHolder(
    parent: ViewGroup,
    private val feedOptionsSubject: PublishSubject<FeedOptionEvent>, private val pollVoteCastSubject: PublishSubject<Pair<Int, FeedItem>>
) : BaseViewHolder<FeedItem, FeedPollViewModel>(
    layoutId = R.layout.item_poll_feedback,
    parent = parent
) {

    /**
     * Both are loaded once in bindView and either may stay null if the font can't be resolved.
     * When bold is null, highlightSelectedOption keeps the current typeface; styleOption assigns
     * regularTypeface even when it is null.
     */
    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null

    /**
     * Zero-based index into pollInfo.answers of the option that is picked but not yet submitted.
     * -1 means nothing is picked, and onSubmitClicked rejects that with an error message. The four
     * option taps set it to 0 to 3, and onFeedbackOptionsClicked clears it back to -1.
     */
    private var selectedOption: Int = -1

    /**
     * These mirror the view model's isPollActive and hasVotedOnPoll through onVotableChanged and
     * onVotedChanged. highlightSelectedOption restyles a row only while isSelectable is true and
     * hasVoted is false, and onFeedbackOptionsClicked checks the same pair.
     */
    private var isSelectable: Boolean = false
    private var hasVoted: Boolean = false

    /**
     * Screen position where the options popup opens. showOptionsPopup reads it without a check, so
     * onOptionsClicked must assign it before any dialogEvent value reaches that observer.
     */
    private lateinit var point: Point

    /**
     * Expects the component to be a FeedViewHolderComponent, and the cast throws otherwise. The
     * view model and the repository built for it here share one network helper instance.
     */
    override fun injectDependencies(viewHolderComponent: ViewHolderComponent) {
        val component = viewHolderComponent as FeedViewHolderComponent
        val networkHelper = component.appComponent.networkHelper()
        viewModel = FeedPollViewModel(
            component.appComponent.schedulerProvider(),
            component.appComponent.compositeDisposable(),
            networkHelper,
            PostRepository.of(
                networkHelper = networkHelper
            ),
            component.appComponent.themeHelper()
        )
    }

    /**
     * Registers every observer, so it must run after injectDependencies has assigned viewModel.
     * The handlers depend on each other: hasVotedOnPoll and isPollActive update the flags read
     * during option taps, dialogEvent opens the popup, and pollVoteRequest and pollVoteResult
     * carry one-shot navigation events.
     */
    override fun onStart() {
        super.onStart()

        with(viewModel) {
            title.observe(this@PollFeedbackViewHolder, ::onTitleChanged)
            description.observe(this@PollFeedbackViewHolder, ::onEmptyEvent)
            createdOn.observe(this@PollFeedbackViewHolder, ::onCreatedDateChanged)
            dialogEvent.observe(this@PollFeedbackViewHolder, ::showOptionsPopup)
            pollInfo.observe(this@PollFeedbackViewHolder, ::renderPoll)
            userName.observe(this@PollFeedbackViewHolder, ::onUsernameChanged)
            departmentName.observe(this@PollFeedbackViewHolder, ::onDepartmentChanged)
            profileImage.observe(this@PollFeedbackViewHolder, ::onProfilePicChanged)
            clapCount.observe(this@PollFeedbackViewHolder, ::onClapsChanged)
            commentsCount.observe(this@PollFeedbackViewHolder, ::onCommentsChanged)
            hasClapped.observe(this@PollFeedbackViewHolder, ::onClapStateChanged)
            pollVoteRequest.observe(this@PollFeedbackViewHolder, ::onOpenFeedDetail)
            hasVotedOnPoll.observe(this@PollFeedbackViewHolder, ::onVotedChanged)
            isPollActive.observe(this@PollFeedbackViewHolder, ::onVotableChanged)
            canReport.observe(this@PollFeedbackViewHolder, ::onOptionsVisibilityChanged)
            // canReport and isAllowUserPostFeed both set the visibility of the same ivPollOptions
            // icon, so whichever value is delivered last decides whether the options icon shows.
            isAllowUserPostFeed.observe(this@PollFeedbackViewHolder, ::onOptionsVisibilityToggled)
            pollVoteResult.observe(this@PollFeedbackViewHolder, ::onOpenPollDetail)
            isAdmin.observe(this@PollFeedbackViewHolder, ::onPriorityVisibilityChanged)
            priority.observe(this@PollFeedbackViewHolder, ::onPriorityChanged)
        }
    }

    /**
     * Loads fonts, colours the submit button and attaches every click listener. The handlers read
     * view-model values at tap time, not values captured here.
     */
    override fun bindView(view: View) {
        regularTypeface = ResourcesCompat.getFont(
            itemView.context, R.font.sf_pro_text_regular
        )
        boldTypeface =
            ResourcesCompat.getFont(itemView.context, R.font.sf_pro_text_bold)

        // themeColor must be a string that Color.parseColor accepts, such as #RRGGBB. Any other
        // string throws IllegalArgumentException here and everywhere else the theme colour is
        // parsed.
        itemView.findViewById<AppCompatButton>(ViewIds.btnSubmit).setBackgroundColor(
            Color.parseColor(
                ThemeHelper.getInstance(
                    itemView.context
                ).themeColor
            )
        )

        itemView.findViewById<AppCompatImageView>(ViewIds.ivPollOptions)
            .setOnClickListener(::onOptionsClicked)

        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1).setOnClickListener(::onOption1Clicked)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2).setOnClickListener(::onOption2Clicked)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3).setOnClickListener(::onOption3Clicked)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4).setOnClickListener(::onOption4Clicked)
        itemView.findViewById<AppCompatButton>(ViewIds.btnSubmit)
            .setOnClickListener(::onSubmitClicked)
        // Card, title and description taps, and the feedback-options tap after its reset, all end
        // in viewModel.emitPollVote.
        itemView.findViewById<CardView>(ViewIds.cvPoll).setOnClickListener(::onCardClicked)
        itemView.findViewById<AppCompatImageView>(ViewIds.ivClap).setOnClickListener(::onClapClicked)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvPollTitle)
            .setOnClickListener(::onTitleClicked)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvPollDescription)
            .setOnClickListener(::onDescriptionClicked)
        itemView.findViewById<ConstraintLayout>(ViewIds.clFeedbackOptions)
            .setOnClickListener(::onFeedbackOptionsClicked)

        // Tapping the pin icon does not change the priority. It posts to pollVoteResult through
        // onPriorityClicked, which opens poll detail.
        itemView.findViewById<AppCompatImageView>(ViewIds.ivPollPriority)
            .setOnClickListener(::onPriorityClicked)
    }

    /**
     * Posts an Event holding (position, post id) to pollVoteResult, which onStart routes to
     * onOpenPollDetail. Nothing happens while post or position is still null.
     */
    private fun onPriorityClicked(view: View) {
        with(viewModel) {
            post.value?.let { item ->
                position.value?.let { index ->
                    pollVoteResult.value = Event(Pair(index, item.id))
                }
            }
        }
    }

    /**
     * description is observed, but its value is never shown; this handler only gives that observer
     * a target.
     */
    private fun onEmptyEvent(str: String) {
        // no op
    }

    private fun onTitleChanged(str: String) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tvPollTitle).text = str
    }

    private fun onCreatedDateChanged(str: String) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tvPollCreatedDate).text = str
    }

    /**
     * Builds a new PopupWindow for every dialogEvent value and places it at the point stored by
     * onOptionsClicked. Only the delete and report rows can appear: the edit row and its separator
     * start hidden, and canEdit never makes the edit row visible.
     */
    private fun showOptionsPopup(options: FeedOptionsState) {
        val anchorPoint: Point = this.point
        val context = itemView.context
        val position = options.feedIndex
        val postId = options.feedId
        val canEdit = options.canEdit
        val canDelete = options.canDelete
        val canReport = options.canReport

        // init custom view and set it to popup window
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because a popup window, not a view group, hosts the view; as a
        // result, layout params on the root of popup_feeds_options are ignored.
        val view = inflater.inflate(R.layout.popup_feeds_options, null)
        val popupWindow = PopupWindow(context)
        popupWindow.contentView = view

        // setup popup window
        popupWindow.isFocusable = true
        // The focusable flag set just above lets the popup take key input while it is shown, such
        // as back to close it. The white drawable gives it an opaque background.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        popupWindow.width = WRAP_CONTENT
        popupWindow.height = WRAP_CONTENT

        // binds popup options
        val tvOptionEdit = view.findViewById<TextView>(R.id.tvOptionEdit)
        tvOptionEdit.visibility = GONE
        val optionSeparator = view.findViewById<View>(R.id.optionSeparator)
        optionSeparator.visibility = GONE

        val tvOptionDelete = view.findViewById<TextView>(R.id.tvOptionDelete)
        tvOptionDelete.visibility = if (canDelete) VISIBLE else GONE
        val tvOptionReportAbuse = view.findViewById<TextView>(R.id.tvOptionReportAbuse)
        tvOptionReportAbuse.visibility = if (canReport) VISIBLE else GONE
        val optionReportSeparator = view.findViewById<View>(R.id.optionReportSeparator)

        // Chooses separators from the three permissions. For example, canEdit false, canDelete
        // true and canReport true take the second branch, which hides optionSeparator and shows
        // the separator between delete and report. Combinations that are not listed, such as
        // canEdit true with canDelete false, leave optionSeparator hidden from above and
        // optionReportSeparator at its layout default.
        if (canEdit && canDelete && canReport) {
            optionSeparator.visibility = VISIBLE
            optionReportSeparator.visibility = VISIBLE
        } else if (!canEdit && canDelete && canReport) {
            optionSeparator.visibility = GONE
            optionReportSeparator.visibility = VISIBLE
        } else if (!canEdit && !canDelete && canReport) {
            optionSeparator.visibility = GONE
            optionReportSeparator.visibility = GONE
        } else if (canEdit && canDelete && !canReport) {
            optionSeparator.visibility = VISIBLE
            optionReportSeparator.visibility = GONE
        } else if (!canEdit && canDelete && !canReport) {
            optionSeparator.visibility = GONE
            optionReportSeparator.visibility = GONE
        }

        tvOptionDelete.setOnClickListener {
            onDeleteOptionClicked(popupWindow, it)
        }
        tvOptionReportAbuse.setOnClickListener {
            onReportOptionClicked(position, postId, popupWindow, it)
        }

        // With Gravity.NO_GRAVITY, the stored x and y are offsets from the top-left corner of the
        // window.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, anchorPoint.x, anchorPoint.y)
    }

    /**
     * Report sends action 2 with isPoll false. It uses the position and feed id captured
     * when the popup was opened.
     */
    private fun onReportOptionClicked(position: Int, feedId: Int, popupWindow: PopupWindow, view: View) {
        feedOptionsSubject.onNext(
            FeedOptionEvent(
                action = 2,
                feedIndex = position,
                feedId = feedId,
                isPoll = false
            )
        )
        popupWindow.dismiss()
    }

    /**
     * Delete sends action 1 with isPoll true, reading position and feed id at click time.
     * If either is null, nothing is emitted, but the popup is still dismissed.
     */
    private fun onDeleteOptionClicked(popupWindow: PopupWindow, view: View) {
        with(viewModel) {
            post.value?.let { item ->
                position.value?.let { index ->
                    feedOptionsSubject.onNext(
                        FeedOptionEvent(
                            action = 1,
                            feedIndex = index,
                            feedId = item.id,
                            isPoll = true
                        )
                    )
                }
            }
        }
        popupWindow.dismiss()
    }

    /**
     * Card, title and description taps each delegate to viewModel.emitPollVote and change no state
     * in this holder.
     */
    private fun onCardClicked(view: View) {
        viewModel.emitPollVote()
    }

    private fun onTitleClicked(view: View) {
        viewModel.emitPollVote()
    }

    private fun onDescriptionClicked(view: View) {
        viewModel.emitPollVote()
    }

    /**
     * Clears an unsubmitted selection, then emits the poll vote event.
     */
    private fun onFeedbackOptionsClicked(view: View) {

        // Applies only before a vote on a selectable poll. For example, with option 2 picked on an
        // active poll, selectedOption goes back to -1 and all four rows lose their highlight
        // before the event is emitted. After a vote, or on an ended poll, the result styling is
        // left alone.
        if (!hasVoted && isSelectable) {
            selectedOption = -1
            resetOptionViews()
        }

        viewModel.emitPollVote()
    }

    /**
     * Records the zero-based index, highlights this row, then restyles the other three. The
     * highlight has to come first because restoreOptionStyles skips the chosen index.
     * selectedOption changes even when highlightSelectedOption declines to restyle, as on an ended
     * poll.
     */
    private fun onOption1Clicked(it: View) {
        selectedOption = 0
        highlightSelectedOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
        )
        restoreOptionStyles()
    }

    /**
     * Same steps as onOption1Clicked, with index 1 and the second row.
     */
    private fun onOption2Clicked(it: View) {
        selectedOption = 1
        highlightSelectedOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
        )
        restoreOptionStyles()
    }

    private fun onOption3Clicked(it: View) {
        selectedOption = 2
        highlightSelectedOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
        )
        restoreOptionStyles()
    }

    private fun onOption4Clicked(it: View) {
        selectedOption = 3
        highlightSelectedOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
        )
        restoreOptionStyles()
    }

    /**
     * Called when submit clicked.
     */
    private fun onSubmitClicked(view: View) {
        with(viewModel) {
            // -1 means no option was picked, so the user gets the pls_select_one_option error
            // through messageStringId and no request is made.
            if (selectedOption < 0) {
                messageStringId.value = ObservedValue(
                    Status.ERROR, R.string.pls_select_one_option, null
                )
            } else {
                // When there is no network, nothing is sent and this method sets no message.
                if (isNetworkAvailable()) {
                    // pollVoteInProgress is raised before the request is built, and this method
                    // never clears it again.
                    pollVoteInProgress.value = true
                    // The !! operators require post, its pollInfo and position to be present when
                    // submit is tapped; any null throws NullPointerException.
                    val pollInfo = post.value!!.pollInfo!!
                    // selectedOption indexes answers directly. With three answers and the third
                    // picked, selectedOption is 2 and answers[2].id is sent. The body is then a
                    // JSON object with a single answer_id field, such as {"answer_id":17}.
                    val selectedAnswerId = pollInfo.answers[selectedOption].id
                    val jsonObject = JSONObject().apply { put("answer_id", selectedAnswerId) }
                    // feedId and index are read now, so the success callback gets the values from
                    // the moment of submit even if the bound post changes later.
                    val feedId = post.value!!.id
                    val index = position.value!!
                    // The vote runs on the io scheduler and its result is delivered on the main
                    // thread. onVoteSuccess receives the returned FeedItem together with
                    // pollVoteCastSubject and the list index, and onVoteError receives failures.
                    // The subscription is kept in the view model's compositeDisposable.
                    compositeDisposable.add(
                        postListRepository
                            .votePoll(
                                pollId = feedId,
                                body = jsonObject.toString()
                            )
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { post: FeedItem ->
                                    FeedPollViewModel.onVoteSuccess(
                                        viewModel,
                                        feedId,
                                        pollVoteCastSubject,
                                        index,
                                        post
                                    )
                                },
                                { th: Throwable -> FeedPollViewModel.onVoteError(viewModel, th) }
                            )
                    )
                }
            }
        }
    }

    /**
     * Enables selectable properties.
     *
     * @param tvOption The text view for the option.
     * @param option   The layout for the option.
     */
    private fun highlightSelectedOption(tvOption: TextView, option: RelativeLayout) {
        // Does nothing when the poll is not selectable or has already been voted on. The
        // background resource must inflate to a GradientDrawable, or the cast below throws
        // ClassCastException; the stroke is 3 pixels in the theme colour.
        if (isSelectable && !hasVoted) {
            if (boldTypeface != null) {
                tvOption.typeface = boldTypeface
            }

            option.setBackgroundResource(R.drawable.feedback_selected_option_background)
            val gradientDrawable = option.background as GradientDrawable
            gradientDrawable.setStroke(3, Color.parseColor(ThemeHelper.getInstance(itemView.context).themeColor))
        }
    }

    /**
     * Restores option styles.
     */
    private fun restoreOptionStyles() {
        // Restyles every row except the selected one; with selectedOption 2, rows 1, 2 and 4 get
        // the default style. A value of -1, or anything above 3, matches no branch and changes
        // nothing.
        when (selectedOption) {
            0 -> {
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
                )
            }
            1 -> {
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
                )
            }
            2 -> {
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
                )
            }
            3 -> {
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
                )
                styleOption(
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
                )
            }
        }
    }

    /**
     * Restores the default styles of an option.
     *
     * @param tvOption The text view displaying the option.
     * @param option   The layout containing the option.
     */
    private fun styleOption(tvOption: TextView, option: RelativeLayout) {
        // regularTypeface may be null here, and the TextView then draws with its default typeface.
        tvOption.typeface = regularTypeface
        option.setBackgroundResource(R.drawable.feedback_options_border)
        // Has the same GradientDrawable requirement as highlightSelectedOption; the stroke is 3
        // pixels in a fixed grey.
        val gradientDrawable = option.background as GradientDrawable
        gradientDrawable.setStroke(3, Color.parseColor("#c3c1c1"))
    }

    /**
     * Renders the poll view on content.
     *
     * @param content The poll info object.
     */
    private fun renderPoll(content: PollInfo?) {
        // A null PollInfo leaves every view as it was. Answers 0 and 1 are read without a size
        // check, so the poll must have at least two answers, and only the first four are ever
        // shown.
        content?.let { pollInfo: PollInfo ->
            if (pollInfo.hasUserVoted || !pollInfo.isPollActive) {
                itemView.findViewById<AppCompatButton>(ViewIds.btnSubmit).visibility = GONE
                itemView.findViewById<ConstraintLayout>(ViewIds.clFeedbackOptions)
                    .visibility = VISIBLE
                resetOptionViews()
            } else {
                itemView.findViewById<AppCompatButton>(ViewIds.btnSubmit).visibility = VISIBLE
            }

            val pollOptions = pollInfo.answers
            val isPollActive = pollInfo.isPollActive

            // indexOfFirst returns the first answer flagged hasVoted, or -1 if there is none. For
            // example, flags false, true, false give 1, so only the second tick shows and the
            // second row gets the default style. A result of -1, or an index above 3, falls to the
            // else branch and hides all four ticks.
            when (pollOptions.indexOfFirst { it.hasVoted }) {
                0 -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption1Tick)
                        .visibility = VISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption2Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption3Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption4Tick)
                        .visibility = INVISIBLE

                    styleOption(
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
                        itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
                    )
                }
                1 -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption1Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption2Tick)
                        .visibility = VISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption3Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption4Tick)
                        .visibility = INVISIBLE

                    styleOption(
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
                        itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
                    )
                }
                2 -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption1Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption2Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption3Tick)
                        .visibility = VISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption4Tick)
                        .visibility = INVISIBLE

                    styleOption(
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
                        itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
                    )
                }
                3 -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption1Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption2Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption3Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption4Tick)
                        .visibility = VISIBLE

                    styleOption(
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
                        itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
                    )
                }
                else -> {
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption1Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption2Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption3Tick)
                        .visibility = INVISIBLE
                    itemView.findViewById<AppCompatImageView>(ViewIds.ivOption4Tick)
                        .visibility = INVISIBLE
                }
            }

            // The first two rows always get their text; whether rows three and four are filled
            // depends on the answer count below.
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1).text = pollOptions[0].answerText
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2).text = pollOptions[1].answerText

            // Four or more answers show rows three and four, three answers hide row four, and two
            // answers hide both. A hidden row keeps whatever text it had before.
            when {
                pollOptions.size > 3 -> {
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3).text = pollOptions[2].answerText
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4).text = pollOptions[3].answerText

                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3).visibility = VISIBLE
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4).visibility = VISIBLE
                }
                pollOptions.size > 2 -> {
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3).text = pollOptions[2].answerText

                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3).visibility = VISIBLE
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4).visibility = GONE
                }
                else -> {
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption3).visibility = GONE
                    itemView.findViewById<RelativeLayout>(ViewIds.rlOption4).visibility = GONE
                }
            }

            // isWinner is nullable, and null counts as false; -1 means no answer is flagged as the
            // winner.
            val winnerIndex: Int = pollOptions.indexOfFirst { it.isWinner ?: false }

            // Results stay hidden only while no answer is marked as voted, no winner is flagged
            // and the poll is active. In that case every percentage label is hidden and every
            // bar's level is set to 0. A vote, a winner or an ended poll shows the bars.
            if (pollOptions.indexOfFirst { it.hasVoted } <= -1
                && winnerIndex <= -1 && isPollActive
            ) {
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1Percentage).visibility = GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2Percentage).visibility = GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).visibility = GONE
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4Percentage).visibility = GONE

                StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption1, 0)
                StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption2, 0)
                StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption3, 0)
                StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption4, 0)
            } else {
                val pollOptionsSize = pollOptions.size
                // The winning row gets poll_winner_bg_filler and the other rows get
                // poll_result_bg_filler. With no winner (-1), or an index above 3, all four rows
                // get the result filler. These drawables are applied before the levels below are
                // set on them.
                when (winnerIndex) {
                    0 -> {
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_winner_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption1)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption2)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption3)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption4)
                        )
                    }
                    1 -> {
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption1)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_winner_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption2)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption3)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption4)
                        )
                    }
                    2 -> {
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption1)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption2)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_winner_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption3)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption4)
                        )
                    }
                    3 -> {
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption1)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption2)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption3)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_winner_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption4)
                        )
                    }
                    else -> {
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption1)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption2)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption3)
                        )
                        StringUtils.applyDrawable(
                            itemView,
                            R.drawable.poll_result_bg_filler,
                            itemView.findViewById(ViewIds.percentageViewOption4)
                        )
                    }
                }

                // Each label shows the raw percentage through the vote_percentage string. The bar
                // is driven by its background drawable's level, which Android scales from 0 to
                // 10000, so multiplying by 100 maps 0 to 100 onto that range: 37.5 gives level
                // 3750 and 100 gives 10000.
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1Percentage).visibility = VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1Percentage).text = itemView.context.getString(
                    R.string.vote_percentage,
                    pollOptions[0].percentage
                )
                itemView.findViewById<View>(ViewIds.percentageViewOption1).background.level =
                    (pollOptions[0].percentage * 100).toInt()

                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2Percentage).visibility = VISIBLE
                itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2Percentage).text = itemView.context.getString(
                    R.string.vote_percentage,
                    pollOptions[1].percentage
                )
                itemView.findViewById<View>(ViewIds.percentageViewOption2).background.level =
                    (pollOptions[1].percentage * 100).toInt()

                // Rows three and four get a label and a bar only when those answers exist. A
                // missing row has its label hidden and its bar level reset to 0, so a reused view
                // doesn't keep a bar from an earlier bind.
                when {
                    pollOptionsSize > 3 -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).visibility = VISIBLE
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).text =
                            itemView.context.getString(
                                R.string.vote_percentage,
                                pollOptions[2].percentage
                            )
                        itemView.findViewById<View>(ViewIds.percentageViewOption3).background.level =
                            (pollOptions[2].percentage * 100).toInt()

                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4Percentage).visibility = VISIBLE
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4Percentage).text =
                            itemView.context.getString(
                                R.string.vote_percentage,
                                pollOptions[3].percentage
                            )
                        itemView.findViewById<View>(ViewIds.percentageViewOption4).background.level =
                            (pollOptions[3].percentage * 100).toInt()
                    }
                    pollOptionsSize > 2 -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).visibility = VISIBLE
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).text =
                            itemView.context.getString(
                                R.string.vote_percentage,
                                pollOptions[2].percentage
                            )
                        itemView.findViewById<View>(ViewIds.percentageViewOption3).background.level =
                            (pollOptions[2].percentage * 100).toInt()

                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4Percentage).visibility = GONE
                        StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption4, 0)
                    }
                    else -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3Percentage).visibility = GONE
                        itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4Percentage).visibility = GONE

                        StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption3, 0)
                        StringUtils.setBackgroundLevel(itemView, ViewIds.percentageViewOption4, 0)
                    }
                }
            }

            // String concatenation turns a null pollRemainingTime into the text null, so both a
            // null reference and the literal string null are checked, and either case switches to
            // poll_final_result. Otherwise the text is the remaining time, a space and the left
            // string.
            var sb = pollInfo.pollRemainingTime + " " + itemView.context.getString(R.string.left)
            if (pollInfo.pollRemainingTime == null ||
                pollInfo.pollRemainingTime == "null"
            ) {
                sb = itemView.context.getString(R.string.poll_final_result)
            }

            // The info line is the vote_plurals quantity string for totalVotes, then " . ", then
            // the time text from above. totalVotes is passed twice, once to pick the plural form
            // and once as its format argument.
            itemView.findViewById<AppCompatTextView>(ViewIds.tvPollActiveInfo).text = StringBuilder()
                .append(
                    itemView.context.resources
                        .getQuantityString(
                            R.plurals.vote_plurals,
                            pollInfo.totalVotes, pollInfo.totalVotes
                        )
                )
                .append(" . ")
                .append(sb).toString()
        }
    }

    private fun onUsernameChanged(str: String) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tvUsername).text = str
    }

    private fun onDepartmentChanged(str: String) {
        itemView.findViewById<AppCompatTextView>(ViewIds.tvUserDepartment).text = str
    }

    private fun onProfilePicChanged(str: String) {
        // Glide shows defaultprofilepic while the image at str loads, and loads into ivProfilePic.
        Glide.with(itemView.context)
            .load(str)
            .placeholder(R.drawable.defaultprofilepic)
            .into(itemView.findViewById<AppCompatImageView>(ViewIds.ivProfilePic))
    }

    private fun onClapsChanged(count: Int) {
        // getQuantityString picks the plural form from count and also formats count into the text;
        // onCommentsChanged does the same with comment_plurals.
        val str = itemView.context.resources
            .getQuantityString(R.plurals.clap_plurals, count, count)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvClaps).text = str
    }

    private fun onCommentsChanged(count: Int) {
        val str = itemView.context.resources
            .getQuantityString(R.plurals.comment_plurals, count, count)
        itemView.findViewById<AppCompatTextView>(ViewIds.tvComments).text = str
    }

    /**
     * Stores the popup anchor first, then posts a FeedOptionsState built from the current post.
     * onStart routes that value to showOptionsPopup, which reads this.point. If post or position
     * is null, the point is still updated but no popup opens.
     */
    private fun onOptionsClicked(view: View) {
        val anchorPoint = IntArray(2)
        view.getLocationOnScreen(anchorPoint)

        val currentPopUpPoint = Point()

        // x starts from the icon's left edge within its parent and moves left by one and a half
        // icon widths, while y starts from the icon's on-screen top and moves down three quarters
        // of its height. For a 48-pixel icon at left 600 and screen top 300, x = 600 - 48 - 24 =
        // 528 and y = 300 + 36 = 336.
        currentPopUpPoint.x = view.left - view.width - view.width / 2
        currentPopUpPoint.y = anchorPoint[1] + (view.height * 0.75).toInt()
        this.point = currentPopUpPoint

        with(viewModel) {
            post.value?.let { feed ->
                position.value?.let { index ->
                    val isOwner = feed.isOwner
                    // Report is offered only when the post is not owned by the user, and the edit
                    // and delete permissions are copied from the feed item unchanged.
                    dialogEvent.value =
                        FeedOptionsState(
                            feedIndex = index,
                            feedId = feed.id,
                            canEdit = feed.canEdit,
                            canDelete = feed.canDelete,
                            canReport = !isOwner,
                            postType = feed.post_type
                        )
                }
            }
        }
    }

    /**
     * Sends one clap request for the post when post, position and network are all available;
     * otherwise the tap does nothing. updateClap receives the feed, the view model, the list index
     * and the response, and errors go to handleError. The subscription is kept in
     * compositeDisposable.
     */
    private fun onClapClicked(it: View) {
        with(viewModel) {
            post.value?.let { feed ->
                position.value?.let { index ->
                    if (isNetworkAvailable()) {
                        compositeDisposable.add(
                            postListRepository
                                .clap(
                                    feedId = feed.id
                                )
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { clapResponse: ClapResponse ->
                                        FeedPollViewModel.updateClap(
                                            feed,
                                            viewModel,
                                            index,
                                            clapResponse
                                        )
                                    },
                                    { th: Throwable -> FeedPollViewModel.handleError(viewModel, th) }
                                )
                        )
                    }
                }
            }
        }
    }

    /**
     * Only caches the flag. No view changes until the next option tap or feedback-area tap reads
     * it.
     */
    private fun onVotedChanged(hasVoted: Boolean) {
        this.hasVoted = hasVoted
    }

    /**
     * Fed by isPollActive, so on an ended poll an option tap records an index but no longer
     * highlights the row.
     */
    private fun onVotableChanged(isVotable: Boolean) {
        this.isSelectable = isVotable
    }

    /**
     * Resets the options views.
     */
    private fun resetOptionViews() {
        // Returns all four rows to the default style, whether or not rows three and four are
        // visible.
        styleOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption1),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption1)
        )
        styleOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption2),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption2)
        )
        styleOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption3),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption3)
        )
        styleOption(
            itemView.findViewById<AppCompatTextView>(ViewIds.tvOption4),
            itemView.findViewById<RelativeLayout>(ViewIds.rlOption4)
        )
    }

    /**
     * Tints the clap icon in the theme colour while hasClapped is true and removes the tint
     * otherwise, so a reused view doesn't keep an old tint.
     */
    private fun onClapStateChanged(hasClapped: Boolean) {
        if (hasClapped) {
            itemView.findViewById<AppCompatImageView>(ViewIds.ivClap).setColorFilter(
                Color.parseColor(ThemeHelper.getInstance(itemView.context).themeColor)
            )
        } else {
            itemView.findViewById<AppCompatImageView>(ViewIds.ivClap).clearColorFilter()
        }
    }

    /**
     * Acts only when getContentIfNotHandled yields the pair posted to pollVoteRequest. It then
     * starts FeedDetailActivity with both values of the pair and false.
     */
    private fun onOpenFeedDetail(feedIdRequest: Event<Pair<Int, Int>>) {
        feedIdRequest.getContentIfNotHandled()?.let { pair: Pair<Int, Int> ->
            val intent = FeedDetailActivity.newIntent(itemView.context, pair.first, pair.second, false)
            itemView.context.startActivity(intent)
        }
    }

    private fun onOptionsVisibilityToggled(canDisplay: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.ivPollOptions).visibility =
            if (canDisplay == true) VISIBLE else GONE
    }

    private fun onOptionsVisibilityChanged(canDisplay: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.ivPollOptions).visibility =
            if (canDisplay == true) VISIBLE else GONE
    }

    /**
     * Receives the (position, post id) pair posted by onPriorityClicked. itemView's context must
     * be a MainActivity and viewModel.priority must hold a value; otherwise the cast or the !!
     * throws.
     */
    private fun onOpenPollDetail(feedIdRequest: Event<Pair<Int, Int>>) {
        feedIdRequest.getContentIfNotHandled()?.let { pair: Pair<Int, Int> ->
            (itemView.context as MainActivity).openPollDetail(pair.first, pair.second, viewModel.priority.value!!, true)
        }
    }

    /**
     * Driven by isAdmin, so the pin icon shows only while that value is true.
     */
    private fun onPriorityVisibilityChanged(isVisible: Boolean) {
        itemView.findViewById<ImageView>(ViewIds.ivPollPriority).visibility =
            if (isVisible == true) VISIBLE else GONE
    }

    /**
     * A prioritised poll gets a layered background whose item_id layer must be a GradientDrawable.
     * Its stroke is set to 2 pixels in the theme colour and the pin shows ic_pin_1. Otherwise the
     * card uses feed_card_border and the pin shows ic_pin_3.
     */
    private fun onPriorityChanged(isPriority: Boolean) {
        if (isPriority == true) {
            itemView.findViewById<ConstraintLayout>(ViewIds.clPoll)
                .setBackgroundResource(R.drawable.background_white_rounded_pomegranate_stroke_rectangle)

            val background: LayerDrawable = itemView.findViewById<ConstraintLayout>(ViewIds.clPoll)
                .background as LayerDrawable

            val shape: GradientDrawable =
                background.findDrawableByLayerId(R.id.item_id) as GradientDrawable

            shape.setStroke(
                2,
                Color.parseColor(ThemeHelper.getInstance(itemView.context).themeColor)
            )
            itemView.findViewById<AppCompatImageView>(ViewIds.ivPollPriority)
                .setImageResource(R.drawable.ic_pin_1)
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.clPoll)
                .setBackgroundResource(R.drawable.feed_card_border)
            itemView.findViewById<AppCompatImageView>(ViewIds.ivPollPriority)
                .setImageResource(R.drawable.ic_pin_3)
        }
    }
}
