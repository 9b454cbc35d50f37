/*
 * Shows one feed post with its claps and comments in a RecyclerView and lets the user comment with
 * @-mentions, clap, like comments, vote in polls, and edit, delete or report the post. Requests go
 * out through RestService or the view model's repository, and their results pass through static
 * PostDetailViewModel2 handlers into LiveData that observeViewModel routes to methods patching
 * feedDetail in place. Adapter taps arrive on three PublishSubjects subscribed in observeViewModel
 * and disposed in onDestroy. Text typed after '@' feeds a debounced search whose results fill the
 * suggestion list, and on send each mention is rewritten as a MentionTag string. setupViews reads
 * the adapters that injectComponent assigns, so injectComponent has to run first.
 */
package feeds.detail

import kotlin.jvm.internal.Intrinsics

import androidx.lifecycle.ViewModelProvider
import io.reactivex.disposables.CompositeDisposable

import activity.userprofile.MainActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import feeds.create.post.CreatePostActivity
import feeds.detail.claps.SeeAllClapsActivity
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONObject
import retrofit.RestService
import com.linkedin.android.spyglass.ui.MentionsEditText
import unnamed.ActivityComponent
import unnamed.ActivityComponentImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import unnamed.ClapResponse
import unnamed.FeedClapsAdapter
import unnamed.CommentResponse
import io.reactivex.disposables.Disposable
import unnamed.FeedDetailItem
import unnamed.FeedDetailResponse
import unnamed.FeedDetailSubscriber
import unnamed.FeedItem
import unnamed.FeedPostState
import unnamed.Appreciator
import unnamed.FeedOptionEvent
import unnamed.FeedDeleteSheet
import unnamed.FeedOptionsListener
import unnamed.FeedUserSearchModel
import unnamed.ObservedValue
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.MediaTypes
import unnamed.MentionTag
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.mentions.MentionsEditable
import io.reactivex.Observable
import kotlin.Pair
import unnamed.PostDetailViewModel2
import unnamed.PostRepository
import io.reactivex.subjects.PublishSubject
import com.linkedin.android.spyglass.tokenization.QueryToken
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver
import unnamed.ReportAbuseBottomSheet
import okhttp3.RequestBody
import unnamed.SearchErrorFallback
import unnamed.Status
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import kotlin.Triple
import unnamed.UserSearchAdapter
import unnamed.ViewIds
import unnamed.ViewModelFactory
import unnamed.Vote
import utils.AppController
import utils.base.DIBaseActivity
import utils.base.getViewModel
import utils.base.setViewModel

/**
 * Besides the detail screen, it receives delete and report callbacks as FeedOptionsListener, query
 * tokens and suggestion-visibility calls from the MentionsEditText, and picked users from
 * UserSearchAdapter.
 */
class FeedDetailActivity : DIBaseActivity<PostDetailViewModel2>(), FeedOptionsListener, QueryTokenReceiver, SuggestionsVisibilityManager, UserSearchAdapter.UserSearchListener {
   override fun getLayoutResId(): Int
      = R.layout.activity_feed_detail

   /**
    * Post id taken from the "feedID" extra, 0 when absent; delete and report send nothing unless
    * the id they receive is above 0.
    */
   var feedId = 0

   /**
    * Set from postResult and from the claps screen's result, and broadcast on close; action 4
    * reads it with !!, so it must be set before that action fires.
    */
   var feed: FeedItem? = null

   /**
    * Position of the post in the caller's list from the "index" extra, -1 when absent; it is only
    * passed back in the close broadcast and in sheet or editor arguments.
    */
   var feedIndex = -1

   lateinit var localBroadcastManager: LocalBroadcastManager

   /**
    * Subscription to the adapter's option events; it is kept outside compositeDisposable and
    * disposed in onDestroy.
    */
   var feedDetailDisposable: Disposable? = null

   lateinit var linearLayoutManager: LinearLayoutManager

   private lateinit var feedDetailAdapter: FeedDetailAdapter

   lateinit var clapsAdapter: FeedClapsAdapter

   /**
    * Assigned only in postComment; reading it before the first send throws.
    */
   lateinit var comment: String

   var likeDisposable: Disposable? = null

   var voteDisposable: Disposable? = null

   /**
    * Mirrors the view model's voting LiveData and is handed to the delete sheet as "is_poll".
    */
   var isPoll = false

   /**
    * Decides in onDeleteFeed whether this screen sends the delete request itself or only reports
    * the deletion on close.
    */
   var fromNotificationList = false

      /**
       * Each emission is the word after '@' under the cursor, pushed by the text watcher and
       * consumed by the search pipeline in setupViews.
       */
      val commentSearchSubject: PublishSubject<String> = PublishSubject.create<String>()
      /**
       * Tokenizer settings for the comment box; the spyglass WordTokenizer built from them hands
       * query tokens to onQueryReceived.
       */
      val mentionTokenizerConfig = WordTokenizerConfig.Builder().setLineSeparator(System.getProperty("line.separator")).setMaxNumKeywords(4).setThreshold(2).setExplicitChars("@").setWordBreakChars("\n , ").build()
      /**
       * Replaced by a new adapter for every non-empty search result and by an empty one after a
       * user is picked.
       */
      lateinit var userSearchAdapter: UserSearchAdapter

      /**
       * Latest token from onQueryReceived; showUserSuggestions reads it, so it must have been
       * received first.
       */
      lateinit var queryToken: QueryToken

   fun getFeedDetailAdapter(): FeedDetailAdapter {
      return this.feedDetailAdapter
   }

   /**
    * Broadcasts the post's current state under action "on_new_feed_posted" and then finishes;
    * feed_id is null when feed was never set. Back and the back button pass false, and
    * onDeleteFeed passes true outside the notification flow.
    */
   fun closeWithResult(delete: Boolean) {
      val upIntent = Intent()
      upIntent.putExtra("feed", this.feed)
      upIntent.putExtra("new_feed", false)
      upIntent.putExtra("edit_feed", true)
      upIntent.putExtra("feed_index", this.feedIndex)
      upIntent.putExtra("delete_feed", delete)
      upIntent.putExtra("feed_id", if (this.feed == null) null else this.feed!!.id)
      upIntent.action = "on_new_feed_posted"
      localBroadcastManager.sendBroadcast(upIntent)
      finish()
   }

   /**
    * The data must be a Pair of FeedPostState and a non-empty list of FeedDetailItem.
    */
   private fun onClapCommentUpdated(t: ObservedValue<Pair<*, *>>) {
      // A null value means nothing to show, so the list is left as it is.
      val result = t.value ?: return
      val adapter = getFeedDetailAdapter()
      val clapResponse = result.first as FeedPostState
      val comments = result.second as List<FeedDetailItem>
      // Row 1 holds the post state, so this assumes at least two rows are already loaded.
      adapter.feedDetail[1].emptyState = clapResponse
      adapter.notifyItemChanged(1)
      // With more than one item, the first is appended at the bottom after the "no comments"
      // placeholder is removed.
      if (comments.size > 1) {
         adapter.removeNoCommentsItem()
         adapter.feedDetail.add(adapter.feedDetail.size, comments[0])
         adapter.notifyItemInserted(adapter.feedDetail.size - 1)
      }
      // Finds the "feed_label_comments" row; if none exists index ends at -1 and the new comment
      // lands at position 0.
      var index = 0
      val itemIterator = adapter.feedDetail.iterator()
      while (true) {
         if (!itemIterator.hasNext()) {
            index = -1
            break
         }
         if (itemIterator.next().id == "feed_label_comments") {
            break
         }
         ++index
      }
      // Inserts the last item right under the label: with the label at index 3 the comment goes to
      // 4; with a one-item list this is that only item.
      adapter.feedDetail.add(index + 1, comments[comments.size - 1])
      adapter.notifyItemInserted(index + 1)
      findViewById<RecyclerView>(ViewIds.rvFeedDetail).scrollToPosition(4)
      // Empties the comment box once the new comment is shown.
      findViewById<MentionsEditText>(ViewIds.edComment).setText("")
   }

   /**
    * Appends a page of comments to the end of the list.
    */
   private fun appendComments(t: ObservedValue<List<FeedDetailItem>>) {
      val comments = t.value ?: return
      val adapter = getFeedDetailAdapter()
      val initialCount = adapter.itemCount
      adapter.feedDetail.addAll(comments)
      val updatedCount = adapter.itemCount
      // From an empty list the whole set is rebound; from 5 rows plus 3 new ones only range (5, 3)
      // is inserted; if nothing was added no notification is sent.
      if (initialCount == 0 && updatedCount > 0) {
         adapter.notifyDataSetChanged()
      } else if (initialCount in 1..updatedCount - 1) {
         adapter.notifyItemRangeInserted(initialCount, updatedCount - initialCount)
      }
   }

   private fun setFeedPost(post: FeedItem?) {
      feed = post
   }

   /**
    * Dispatches the adapter's option action codes; codes not listed are ignored.
    */
   private fun handleNavigationEvent(event: FeedOptionEvent) {
      when (event.action) {
         // Code 1 opens the delete sheet with the post index, id and poll flag as arguments.
         1 -> {
            val feedOptionsDialogFragment = FeedDeleteSheet()
            val f = Bundle()
            f.putInt("feed_index", feedIndex)
            f.putInt("feed_id", feedId)
            f.putBoolean("is_poll", isPoll)
            feedOptionsDialogFragment.arguments = f
            val fm = supportFragmentManager
            val fmt = fm.beginTransaction()
            fmt.add(feedOptionsDialogFragment, feedOptionsDialogFragment.tag)
            fmt.commit()
         }
         // Code 2 opens the report sheet with the post index and id.
         2 -> {
            val reportAbuseSheet = ReportAbuseBottomSheet()
            val b = Bundle()
            b.putInt("feed_index", feedIndex)
            b.putInt("feed_id", feedId)
            reportAbuseSheet.arguments = b
            val fm1 = supportFragmentManager
            val fmt1 = fm1.beginTransaction()
            fmt1.add(reportAbuseSheet, reportAbuseSheet.tag)
            fmt1.commit()
         }
         // Code 3 opens the post editor in edit mode and finishes this screen without sending the
         // close broadcast.
         3 -> {
            val intent = Intent(this, CreatePostActivity::class.java)
            intent.putExtra("is_shared_with_department_only", false)
            intent.putExtra("edit_post", true)
            intent.putExtra("feed_id", feedId)
            intent.putExtra("index_or_position", feedIndex)
            intent.putExtra("open_gallery", false)
            startActivity(intent)
            finish()
         }
         // Code 4 opens the full claps list; request code 1 is what onActivityResult checks to
         // take back the updated post.
         4 -> {
            val post = feed!!
            val intent2 = Intent(this, SeeAllClapsActivity::class.java)
            intent2.putExtra("feedID", feedId)
            intent2.putExtra("extra_feed_post", post)
            startActivityForResult(intent2, 1)
         }
         // Code 5 claps the post whose id comes with the event, not this.feedId; offline, nothing
         // is sent.
         5 -> {
            val model = getViewModel()
            val itemId = event.feedId
            if (model.isNetworkAvailable()) {
               model.compositeDisposable.add(model.postListRepository.clap(itemId)
                  .subscribeOn(model.schedulerProvider.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe({ PostDetailViewModel2.onClapResult(model, it) },
                     { PostDetailViewModel2.onClapError(model, it) }))
            }
         }
         // Code 6 drops the "no comments" placeholder, focuses the comment box and forces the
         // keyboard open.
         6 -> {
            getFeedDetailAdapter().removeNoCommentsItem()
            findViewById<MentionsEditText>(ViewIds.edComment).requestFocus()
            (getSystemService("input_method") as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
         }
         else -> {
         }
      }
   }

   /**
    * The Triple carries type, comment id and list position; only type 6 sends a like, and its
    * result goes to onCommentLiked with that position and id.
    */
   private fun likeComment(event: Triple<Int, Int, Int>) {
      val type = event.first
      if (type == 6) {
         val m = getViewModel()
         val commentId = event.second
         val position = event.third
         if (m.isNetworkAvailable()) {
            val disposable = m.compositeDisposable
            val likeCall = RestService.getInstance(AppController.getInstance()).doLikeOnComment(commentId)
            disposable.add(likeCall.subscribeOn(m.schedulerProvider.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe({ PostDetailViewModel2.onCommentLiked(m, position, commentId, it) },
                  { PostDetailViewModel2.onLikeError(m, it) }))
         }
      }
   }

   /**
    * Sends the chosen answer as {"answer_id": id} to the poll's id, raising loading first;
    * offline, nothing happens.
    */
   private fun voteOnPoll(vote: Vote) {
      val model = getViewModel()
      if (model.isNetworkAvailable()) {
         model.loading.value = true
         val answerId = vote.answerId
         val json = JSONObject()
         json.put("answer_id", answerId)
         val pollId = vote.pollId
         model.compositeDisposable.add(model.postListRepository.votePoll(pollId, json.toString())
            .subscribeOn(model.schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PostDetailViewModel2.onPollVoted(model, it) },
               { PostDetailViewModel2.onPollError(model, it) }))
      }
   }

   /**
    * Driven by commentAdded: false while a comment is being sent, true once it is done or
    * rejected.
    */
   private fun updateSendButton(enabled: Boolean) {
      val sendButton = findViewById<AppCompatImageView>(ViewIds.ivSend)
      sendButton.isEnabled = enabled
   }

   /**
    * The second half of the pair is the updated comment; the first half is not used here.
    */
   private fun updateComment(t: ObservedValue<Pair<*, *>>) {
      val result = t.value ?: return
      val adapter = getFeedDetailAdapter()
      val comment = result.second as CommentResponse
      // The comment's row is found by its id: rows added since the like was sent have moved it.
      val adapterIndex = adapter.feedDetail.indexOfFirst { it.id == "feed_comments" && it.commentResponse?.id == comment.id }
      adapter.feedDetail[adapterIndex].commentResponse = comment
      adapter.notifyItemChanged(adapterIndex)
   }

   /**
    * Row 0 holds the post itself, so a poll result replaces that row's item.
    */
   private fun updatePoll(t: ObservedValue<FeedItem>) {
      val post = t.value ?: return
      val adapter = getFeedDetailAdapter()
      adapter.feedDetail[0].feedItem = post
      adapter.notifyItemChanged(0)
   }

   /**
    * SUCCESS shows the list and the comment box and hides the error layout; ERROR does the
    * opposite; any other status leaves the views unchanged.
    */
   private fun updateContentVisibility(t: ObservedValue<*>) {
      when (t.status) {
         Status.SUCCESS -> {
            findViewById<AppCompatImageView>(ViewIds.ivSend).visibility =
               View.VISIBLE
            findViewById<MentionsEditText>(ViewIds.edComment).visibility =
               View.VISIBLE
            findViewById<RecyclerView>(ViewIds.rvFeedDetail).visibility =
               View.VISIBLE
            findViewById<LinearLayout>(ViewIds.llError).visibility = View.GONE
         }
         Status.ERROR -> {
            findViewById<AppCompatImageView>(ViewIds.ivSend).visibility =
               View.GONE
            findViewById<MentionsEditText>(ViewIds.edComment).visibility =
               View.GONE
            findViewById<RecyclerView>(ViewIds.rvFeedDetail).visibility =
               View.GONE
            findViewById<LinearLayout>(ViewIds.llError).visibility = View.VISIBLE
         }
         else -> {
         }
      }
   }

   private fun setPollFlag(flag: Boolean) {
      isPoll = flag
   }

   /**
    * Reacts to the deleted flag once the post is deleted from the notification flow.
    */
   private fun closeWhenDone(deleted: Boolean) {
      if (deleted) {
         closeWithResult(false)
      }
   }

   /**
    * Only a successful, non-empty result changes the list; an empty one leaves earlier suggestions
    * as they were.
    */
   private fun showUserSuggestions(t: ObservedValue<List<FeedUserSearchModel>>) {
      when (t.status) {
         Status.SUCCESS -> if ((t.value?.size ?: 0) > 0) {
            val users = t.value ?: return
            // reading the token fails when no query token has been received yet
            queryToken
            userSearchAdapter = UserSearchAdapter(users, this)
            val params1 = findViewById<RecyclerView>(ViewIds.rvSearchUserComment).layoutParams
            // More than 5 suggestions cap the list at 800 px.
            if (users.size > 5) {
               // Seven users, for example, get an 800 px list; three get a list sized to its rows.
               params1.height = 800
            } else {
               params1.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            findViewById<RecyclerView>(ViewIds.rvSearchUserComment).layoutParams = params1
            findViewById<RecyclerView>(ViewIds.rvSearchUserComment).swapAdapter(userSearchAdapter, true)
            displaySuggestions(users.isNotEmpty())
         }
         // A failed search only shows a toast.
         Status.ERROR -> Toast.makeText(this, getString(R.string.error), Toast.LENGTH_LONG).show()
         else -> {
         }
      }
   }

   /**
    * Shows the spinner and disables send while loading; updateSendButton also sets send's enabled
    * state, so whichever runs last wins.
    */
   private fun updateProgress(loading: Boolean) {
      findViewById<ProgressBar>(ViewIds.progressBar).visibility =
         if (loading) View.VISIBLE else View.GONE
      findViewById<AppCompatImageView>(ViewIds.ivSend).isEnabled = !loading
   }

   /**
    * Replaces every row with the loaded list and rebinds everything.
    */
   private fun replaceComments(t: ObservedValue<List<FeedDetailItem>>) {
      val comments = t.value ?: return
      val adapter = getFeedDetailAdapter()
      adapter.feedDetail.clear()
      adapter.feedDetail.addAll(comments)
      adapter.notifyDataSetChanged()
   }

   /**
    * Row 1 takes the new post state and row 2 the clap list.
    */
   private fun updateClaps(t: ObservedValue<Pair<*, *>>) {
      val result = t.value ?: return
      val adapter = getFeedDetailAdapter()
      val clapResponse = result.first as FeedPostState
      // The claps are copied into a new ArrayList before being stored.
      val claps = ArrayList(result.second as Collection<Appreciator>)
      adapter.feedDetail[1].emptyState = clapResponse
      adapter.notifyItemChanged(1)
      adapter.feedDetail[2].claps = claps
      when {
         // With zero or one clap, row 2 is rebound; with more, the nested claps adapter gets the
         // list directly and row 2 is not rebound.
         claps.size == 0 || claps.size == 1 -> adapter.notifyItemChanged(2)
         else -> {
            val clapsAdapter = adapter.clapsAdapter
            clapsAdapter.updateList(claps)
         }
      }
   }

   /**
    * Builds the comment text with mentions encoded and sends it.
    */
   private fun postComment(view: View) {
      // Two copies of the same text: spans and offsets are read from text, which is never edited,
      // and replacements go into descriptionText.
      val text = MentionsEditable(findViewById<MentionsEditText>(ViewIds.edComment).mentionsText)
      val descriptionText: SpannableStringBuilder =
         MentionsEditable(findViewById<MentionsEditText>(ViewIds.edComment).mentionsText)
      // mentions are replaced from the end so earlier span offsets stay valid
      for (c in text.mentionSpans.sortedBy { text.getSpanStart(it) }.asReversed()) {
         val a = text.getSpanStart(c)
         val b = text.getSpanEnd(c)
         val name = text.subSequence(a, b).toString()
         // For "hi @Ann" with a span over 3..7, that range becomes MentionTag(id, "@Ann", 3, 7) as
         // a string.
         descriptionText.replace(a, b, MentionTag(
            c.mention.suggestibleId,
            name,
            a,
            b
         )
            .toString())
      }
      comment = descriptionText.toString()
      val tv = findViewById<MentionsEditText>(ViewIds.edComment)
      // A keyboard the user opened explicitly stays open.
      val imm = (getSystemService("input_method") as InputMethodManager?)!!
      imm.hideSoftInputFromWindow(tv?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
      val model = getViewModel()
      val postId = feedId
      val content = comment
      // commentAdded false disables send until a result or a rejection sets it back to true.
      model.commentAdded.value = false
      model.loading.value = true
      // Blank text is rejected locally with an error message, and send and the spinner are
      // restored.
      if (content.isBlank()) {
         model.errorResIdLiveData.value = ObservedValue(Status.ERROR, R.string.comment_cannot_be_empty, null)
         model.commentAdded.value = true
         model.loading.value = false
      } else if (model.isNetworkAvailable()) {
         val json = JSONObject()
         // The body is {"content": text} sent as JSON to the comment endpoint for this post.
         json.put("content", content)
         val disposable = model.compositeDisposable
         val jsonString = json.toString()
         val body = jsonString?.let { RequestBody.create(MediaTypes.JSON, it) }
         val commentCall = RestService.getInstance(AppController.getInstance()).makeCommentOnPost(postId, body)
         disposable.add(commentCall.subscribeOn(model.schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PostDetailViewModel2.onCommentAdded(model, it) },
               { PostDetailViewModel2.onCommentError(model, it) }))
      } else {
         // Offline, the spinner is dropped and send re-enabled without a message.
         model.loading.value = false
         model.commentAdded.value = true
      }
   }

   private fun onBackClicked(view: View) {
      closeWithResult(false)
   }

   /**
    * Builds the view model, list adapter and claps adapter by hand from the injected component.
    */
   override fun injectComponent(activityComponent: ActivityComponent) {
      val component = activityComponent as ActivityComponentImpl
      val module = component.activityModule
      val schedulerProvider = component.applicationComponent.schedulerProvider()
      Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
      val compositeDisposable = component.applicationComponent.compositeDisposable()
      Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
      val networkHelper = component.applicationComponent.networkHelper()
      Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
      val repository = PostRepository()
      val owner = module.activity
      // ViewModelProvider returns an existing model for this owner when one exists, so this lambda
      // runs only when none has been created yet.
      val factory = ViewModelFactory(PostDetailViewModel2::class) { PostDetailViewModel2(schedulerProvider, compositeDisposable, networkHelper, repository, ArrayList(), ArrayList()) }
      val model = ViewModelProvider(owner, factory).get(PostDetailViewModel2::class.java)
      Intrinsics.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method")
      viewModel = model

      linearLayoutManager = component.activityModule.provideLinearLayoutManager()
      // The adapter starts empty, with three new subjects for the events observeViewModel
      // subscribes to.
      val adapter =
        FeedDetailAdapter(component.activityModule.activity.lifecycle,
         ArrayList(),
         PublishSubject.create(),
         PublishSubject.create(),
         PublishSubject.create())
      Intrinsics.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method")
      feedDetailAdapter = adapter
      val claps =
        FeedClapsAdapter(arrayListOf())
      Intrinsics.checkNotNull(claps, "Cannot return null from a non-@Nullable @Provides method")
      clapsAdapter = claps
   }

   /**
    * Wires the mention search, reads the extras, loads the post and its first comment page, and
    * sets up the input and suggestion views.
    */
   override fun setupViews(bundle: Bundle?) {
      localBroadcastManager = LocalBroadcastManager.getInstance(this)
      getViewModel().apply {
         // Typing "@jo" then "@joh" within 500 ms searches only "joh"; repeated queries are
         // dropped, and switchMap abandons a search still running when a newer query arrives.
         compositeDisposable.add(commentSearchSubject.debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { query ->
            Observable.wrap(PostDetailViewModel2.searchUsers(
               this, query)).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(SearchErrorFallback(this))
         }
            .subscribeOn(schedulerProvider.io())
            .onErrorReturn(SearchErrorFallback(this))
            .doOnError {
            e ->
            PostDetailViewModel2.onSearchError(
               this, e)
         }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            result ->
            PostDetailViewModel2.handleUserSearchResult(
               this, result)
         }, {
            throwable ->
            PostDetailViewModel2.handleSearchError(
               this, throwable)
         }))
      }
      // The keys match those written by newIntent.
      feedId = intent.getIntExtra("feedID", 0)
      feedIndex = intent.getIntExtra("index", -1)
      fromNotificationList = intent.getBooleanExtra("from_notification_list", false)
      // The claps adapter lives in the detail adapter so that updateClaps can reach it.
      getFeedDetailAdapter().clapsAdapter = clapsAdapter
      findViewById<RecyclerView>(ViewIds.rvFeedDetail).apply {
         layoutManager = linearLayoutManager
         adapter = getFeedDetailAdapter()
         addOnScrollListener(LoadMoreScrollListener(this, this@FeedDetailActivity))
      }
      val model = getViewModel()
      if (model.isNetworkAvailable()) {
         model.loading.value = true
         val feedDetailObservable: Observable<FeedDetailResponse> =
            RestService.getInstance(AppController.getInstance()).getFeedDetailObservable(feedId)
         val feedDetail = feedDetailObservable.subscribeOn(model.schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
         val commentsListObservable =
            RestService.getInstance(AppController.getInstance()).getCommentsListObservable(feedId, 1)
         // zip emits once, after both the post and comments page 1 have returned, and
         // FeedDetailSubscriber gets the combined result.
         Observable.zip(feedDetail,
            commentsListObservable.subscribeOn(model.schedulerProvider.io()).observeOn(AndroidSchedulers.mainThread()),
            PostDetailViewModel2::zipPostAndComments)
            .subscribe(FeedDetailSubscriber(model))
      }
      findViewById<AppCompatImageView>(ViewIds.ivSend)
         .setOnClickListener { postComment(it) }
      findViewById<LinearLayout>(ViewIds.llBack)
         .setOnClickListener { onBackClicked(it) }
      findViewById<MentionsEditText>(ViewIds.edComment)
         .addTextChangedListener(object : TextWatcher {
         // "\B@" matches '@' only where no word character comes before it, so "mail@x" is skipped
         // and " @ann" is found.
         override fun afterTextChanged(editable: Editable?) {
            val text = editable.toString()
            val matcher = Pattern.compile("\\B@[a-zA-Z0-9-.]+")
               .matcher(text)
            val cursorPosition = findViewById<MentionsEditText>(ViewIds.edComment).selectionStart
            while (matcher.find()) {
               // For "hi @ann" with the cursor at 7, the match 3..7 contains it and "ann" is
               // searched; the cursor may sit at the match's end.
               if (cursorPosition >= matcher.start() && cursorPosition <= matcher.end()) {
                  commentSearchSubject.onNext(text.substring(matcher.start() + 1, matcher.end()))
               }
            }
         }

         override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
         override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
      })
      // Tokenizer, query receiver and visibility manager connect the spyglass mentions box to this
      // activity.
      findViewById<MentionsEditText>(ViewIds.edComment)
         .setTokenizer(WordTokenizer(mentionTokenizerConfig))
      findViewById<MentionsEditText>(ViewIds.edComment).setQueryTokenReceiver(this@FeedDetailActivity)
      findViewById<MentionsEditText>(ViewIds.edComment)
         .setSuggestionsVisibilityManager(this@FeedDetailActivity)
      // Starts with an empty suggestion adapter until the first search result arrives.
      userSearchAdapter = UserSearchAdapter(arrayListOf<FeedUserSearchModel>(), this@FeedDetailActivity)
      findViewById<RecyclerView>(ViewIds.rvSearchUserComment)
         .apply {
            layoutManager = LinearLayoutManager(this@FeedDetailActivity)
            adapter = userSearchAdapter
         }
      // Opens the main screen on the news feed, bringing an existing instance forward with
      // REORDER_TO_FRONT, and closes this one.
      findViewById<AppCompatButton>(ViewIds.btnGoToFeeds).apply {
         setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.putExtra("action", "news_feed")
            startActivity(intent)
            finish()
         }
      }
   }

   /**
    * Routes each LiveData to the method that updates the views and subscribes to the adapter's
    * three event subjects.
    */
   override fun observeViewModel() {
      super.observeViewModel()
      getViewModel().apply {
         loading.observe(this@FeedDetailActivity) {
            updateProgress(it)
         }
         feedResult.observe(this@FeedDetailActivity) {
            onClapCommentUpdated(it)
         }
         clapsResult.observe(this@FeedDetailActivity) {
            updateClaps(it)
         }
         commentsResult.observe(this@FeedDetailActivity) {
            replaceComments(it)
         }
         commentItemsResult.observe(this@FeedDetailActivity) {
            appendComments(it)
         }
         postResult.observe(this@FeedDetailActivity) {
            setFeedPost(it)
         }
         // Held in fields, not in compositeDisposable, and released in onDestroy.
         feedDetailDisposable =
            getFeedDetailAdapter().feedOptionEvents.subscribe {
               handleNavigationEvent(it)
            }
         likeDisposable =
            getFeedDetailAdapter().commentOptionEvents.subscribe {
               likeComment(it)
            }
         voteDisposable =
            getFeedDetailAdapter().pollVoteEvents.subscribe {
               voteOnPoll(it)
            }
         commentAdded.observe(this@FeedDetailActivity) {
            updateSendButton(it)
         }
         commentLikeResult.observe(this@FeedDetailActivity) {
            updateComment(it)
         }
         pollResult.observe(this@FeedDetailActivity) {
            updatePoll(it)
         }
         statusResult.observe(this@FeedDetailActivity) {
            updateContentVisibility(it)
         }
         voting.observe(this@FeedDetailActivity) { setPollFlag(it) }
         deleted.observe(this@FeedDetailActivity) { closeWhenDone(it) }
         searchResult.observe(this@FeedDetailActivity) { showUserSuggestions(it) }
      }
   }

   /**
    * Inserts the picked user as a mention, clears and hides the suggestion list, and returns focus
    * to the comment box.
    */
   override fun onUserSelected(user: FeedUserSearchModel) {
      findViewById<MentionsEditText>(ViewIds.edComment).insertMention(user)
      findViewById<RecyclerView>(ViewIds.rvSearchUserComment)
         .swapAdapter(UserSearchAdapter(arrayListOf<FeedUserSearchModel>(), this), true)
      displaySuggestions(false)
      findViewById<MentionsEditText>(ViewIds.edComment).requestFocus()
   }

   /**
    * Stores the token and names one bucket; the suggestions themselves come from the text
    * watcher's search, not from this token.
    */
   override fun onQueryReceived(queryToken: QueryToken): List<String> {
      this.queryToken = queryToken
      return listOf("people")
   }

   /**
    * The suggestion list counts as showing exactly when it is VISIBLE.
    */
   override fun isDisplayingSuggestions(): Boolean {
      return findViewById<RecyclerView>(ViewIds.rvSearchUserComment).visibility == View.VISIBLE
   }

   override fun displaySuggestions(visible: Boolean) {
      findViewById<RecyclerView>(ViewIds.rvSearchUserComment).visibility =
         if (visible) View.VISIBLE else View.GONE
   }

   /**
    * Back sends the close broadcast with delete false instead of the default back handling.
    */
   override fun onBackPressed() {
      closeWithResult(false)
   }

   /**
    * Drops the three adapter-event subscriptions.
    */
   override fun onDestroy() {
      super.onDestroy()
      feedDetailDisposable?.dispose()
      voteDisposable?.dispose()
      likeDisposable?.dispose()
   }

   /**
    * From the notification list, the delete request is sent here with the spinner shown; otherwise
    * no request is sent and the screen closes with delete_feed true in the broadcast.
    */
   override fun onDeleteFeed(feedIndex: Int, feedId: Int) {
      if (fromNotificationList) {
         val model = getViewModel()
         if (model.isNetworkAvailable() && feedId > 0) {
            model.loading.value = true
            val disposable = model.compositeDisposable
            val deleteCall = RestService.getInstance(AppController.getInstance()).doDeleteFeedCall(feedId)
            disposable.add(deleteCall.subscribeOn(model.schedulerProvider.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe({ PostDetailViewModel2.onPostDeleted(model) },
                  { PostDetailViewModel2.onDeleteError(model, it) }))
         }
      } else {
         closeWithResult(true)
      }
   }

   /**
    * Sends the reason as {"notes": reason}; offline or with an id of 0 or less, nothing is sent.
    */
   public override fun onReportFeed(feedIndex: Int, feedId: Int, reason: String) {
      val model = getViewModel()
      if (model.isNetworkAvailable() && feedId > 0) {
         model.loading.value = true
         val json = JSONObject()
         json.put("notes", reason)
         model.compositeDisposable.add(model.postListRepository.reportFeed(feedId, json.toString())
            .subscribeOn(model.schedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ PostDetailViewModel2.onReportSuccess(model, it) },
               { PostDetailViewModel2.onReportError(model, it) }))
      }
   }

   /**
    * Takes back the post returned by the claps screen.
    */
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      // Request code 1 matches the claps screen started for action 4. Any other
      // result keeps the current feed.
      if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
         feed = data.getParcelableExtra("extra_feed_post")
      }
   }
    companion object {

        /**
         * Builds the launch intent with the extras that setupViews reads.
         */
        @JvmStatic
        fun newIntent(context: Context, feedIndex: Int, feedId: Int, fromNotification: Boolean): Intent {
            val intent = Intent(context, FeedDetailActivity::class.java)
            intent.putExtra("feedID", feedId)
            intent.putExtra("index", feedIndex)
            intent.putExtra("from_notification_list", fromNotification)
            return intent
        }
    }

   /**
    * Loads the next page of comments when the list is scrolled to its end.
    */
   class LoadMoreScrollListener(private val view: RecyclerView,
                                private val activity: FeedDetailActivity) :
      RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
         super.onScrolled(recyclerView, dx, dy)
         val layoutManager = view.layoutManager
         if (layoutManager != null) {
            if (layoutManager is LinearLayoutManager) {
               // With 12 items and the last visible position 11, the end is reached; an empty list
               // never triggers a load.
               if (layoutManager.getItemCount() > 0 && layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1
               ) {
                  val model = activity.getViewModel()
                  // A load runs only when loading is false, a next-page cursor exists and the
                  // network is up, so a null loading value also blocks it.
                  if (model.loading.value == false && model.nextCursor != null && model.isNetworkAvailable()) {
                     // Raising loading first stops further scroll events from starting a second
                     // request for the same page.
                     model.loading.value = true
                     val disposable = model.compositeDisposable
                     val url = model.nextCursor!!
                     val moreComments = RestService.getInstance(AppController.getInstance()).getMoreComments(url)
                     disposable.add(moreComments.subscribeOn(model.schedulerProvider.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ PostDetailViewModel2.onCommentsLoaded(model, it) },
                           { PostDetailViewModel2.onCommentsError(model, it) }))
                  }
               }
            }
         }
      }
   }
}
