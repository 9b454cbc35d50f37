/*
 * Shows a paged feed of posts in a RecyclerView and keeps it in step with a FeedViewModel.
 * injectDependencies builds the view model, the layout manager and the PostsAdapter. setupViews
 * wires up the list, paging on scroll, and the compose, camera, refresh and menu taps.
 * subscribeToViewModel sends each LiveData value and each adapter stream to a static handler that
 * changes the adapter or shows and hides views. A local broadcast receiver, registered in onAttach
 * and removed in onDetach, applies posts created, edited or deleted elsewhere to the view model's
 * feedsList, and onDestroy disposes the two adapter subscriptions.
 */
package feeds.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import activity.userprofile.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.view.GravityCompat;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import crimson.fullerton.rewardz.R;

import feeds.create.post.CreatePostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseFragment4;
import unnamed.ObservedValue;
import unnamed.ComposePostFragment;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.FeedDeleteSheet;
import unnamed.FeedItem;
import unnamed.FeedOptionEvent;
import unnamed.FeedResponse;
import unnamed.FeedViewModel;
import unnamed.FeedViewModelCreator;
import unnamed.FragmentComponent;
import unnamed.FragmentComponentImpl;
import unnamed.FragmentModule;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelStore;
import unnamed.NetworkHelper;
import kotlin.Pair;
import unnamed.PostRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.ReportAbuseBottomSheet;
import unnamed.Status;
import unnamed.SchedulerProvider;
import unnamed.ThemeHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ViewIds;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import io.reactivex.subjects.PublishSubject;

public final class FeedsListFragment extends BaseFragment4<FeedViewModel> {
    /**
     * Set in injectDependencies and given to the RecyclerView in setupViews, so injection must run
     * before the views are set up.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Read through getPostsAdapter, which throws while this is unset.
     */
    public PostsAdapter postsAdapter;
    public Context attachedContext;
    public Disposable navDisposable;
    public Disposable feedDisposable;
    /**
     * Reacts only to the "on_new_feed_posted" action. The flags are checked in order: new_feed
     * first, then edit_feed (only when delete_feed is false), then delete_feed. So if several
     * flags are set, adding wins.
     */
    public final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (Intrinsics.areEqual(action, "on_new_feed_posted")) {
                boolean isNewFeed = intent.getBooleanExtra("new_feed", false);
                boolean isEdit = intent.getBooleanExtra("edit_feed", false);
                boolean isFeedDeleted = intent.getBooleanExtra("delete_feed", false);
                if (isNewFeed) {
                    FeedItem feedItem = intent.getParcelableExtra("feed");
                    if (feedItem != null) {
                        FeedViewModel viewModel = getViewModel();
                        // A priority post stays pinned at the top
                        if (viewModel.feedsList.size() > 0 && viewModel.feedsList.get(0).priority) {
                            // For example, with feedsList [P (priority), A, B], a new post N gives
                            // [P, N, A, B]. Without a priority head it gives [N, P, A, B].
                            viewModel.feedsList.add(1, feedItem);
                        } else {
                            viewModel.feedsList.add(0, feedItem);
                        }
                        // Gives the observer a separate copy, because feedsList itself keeps being
                        // changed by later broadcasts and refreshes.
                        ArrayList<FeedItem> list = new ArrayList<>();
                        list.addAll(viewModel.feedsList);
                        viewModel.feedListResource.setValue(new ObservedValue<>(Status.SUCCESS, list, null));
                        // totalCount drives updateEmptyState, so after the first post arrives the
                        // list shows and the empty-feed text hides.
                        viewModel.totalCount.setValue(viewModel.feedsList.size());
                    }
                } else if (isEdit && !isFeedDeleted) {
                    FeedItem feedItem = intent.getParcelableExtra("feed");
                    // -1 means the index extra is missing, and the edit is skipped. Any other
                    // value must be inside feedsList, or set() throws IndexOutOfBoundsException.
                    int position = intent.getIntExtra("feed_index", -1);
                    if (position > -1) {
                        FeedViewModel viewModel = getViewModel();
                        if (feedItem != null) {
                            // Only the view model's list is replaced here. The visible row changes
                            // through feedResource, which reaches the adapter's updatePost.
                            viewModel.feedsList.set(position, feedItem);
                            viewModel.feedResource.setValue(new ObservedValue<>(Status.SUCCESS, feedItem, null));
                        }
                    }
                } else if (isFeedDeleted) {
                    // A delete needs both feed_index and feed_id to be non-negative, yet only the
                    // id is passed on. The adapter row goes away only when deletedFeedId is
                    // observed and removePostById runs.
                    int index = intent.getIntExtra("feed_index", -1);
                    if (index > -1) {
                        int id = intent.getIntExtra("feed_id", -1);
                        if (id > -1) {
                            getViewModel().deleteFeed(id);
                        }
                    }
                }
            }
        }
    };

    /**
     * Every static handler below goes through this getter. It throws
     * UninitializedPropertyAccessException if called before injectDependencies has set the
     * adapter.
     */
    public final PostsAdapter getPostsAdapter() {
        PostsAdapter adapter = this.postsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postsAdapter");
        }

        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.attachedContext = context;
        if (attachedContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        // The receiver is registered against the attached context, and onDetach unregisters
        // it with that same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(feedReceiver, new IntentFilter("on_new_feed_posted"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null-checked because they are assigned only in subscribeToViewModel. They are
        // not tied to a lifecycle like the LiveData observers, so they must be disposed by hand.
        if (navDisposable != null) {
            navDisposable.dispose();
        }
        if (feedDisposable != null) {
            feedDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(attachedContext).unregisterReceiver(feedReceiver);
    }

    @Override
    public void injectDependencies(FragmentComponent fragmentComponent) {
        Intrinsics.checkNotNullParameter(fragmentComponent, "fragmentComponent");
        // The cast requires a FragmentComponentImpl; any other implementation throws
        // ClassCastException.
        FragmentComponentImpl component = (FragmentComponentImpl) fragmentComponent;
        FragmentModule module = component.fragmentModule;
        SchedulerProvider schedulerProvider = component.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = component.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = component.appComponent.networkHelper();
        PostRepository postRepository = PostRepository.of(networkHelper);
        ThemeHelper sharedDatabase = component.appComponent.themeHelper();
        Intrinsics.checkNotNull(sharedDatabase, "Cannot return null from a non-@Nullable component method");
        ViewModelStoreOwner owner = module.fragment;
        ViewModelFactory<FeedViewModel> factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(FeedViewModel.class),
                new FeedViewModelCreator(schedulerProvider, compositeDisposable, networkHelper, sharedDatabase, postRepository));
        // ViewModelProvider keyed on the fragment's store returns the view model already stored
        // there if one exists, so the factory runs only when no FeedViewModel is held yet.
        FeedViewModel feedViewModel = new ViewModelProvider(owner, factory).get(FeedViewModel.class);
        Intrinsics.checkNotNull(feedViewModel, "Cannot return null from a non-@Nullable @Provides method");
        viewModel = feedViewModel;
        linearLayoutManager = component.fragmentModule.provideLinearLayoutManager();
        FragmentModule adapterModule = component.fragmentModule;
        Lifecycle lifecycle;
        // The adapter starts with an empty list. Posts reach it only through replacePosts, appends
        // in onPostPageLoaded, updatePost and removePostById.
        PostsAdapter adapter = new PostsAdapter(lifecycle = adapterModule.fragment.getLifecycle(),
                new ArrayList<>(),
                PublishSubject.create(), PublishSubject.create());
        Intrinsics.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        postsAdapter = adapter;
    }

    /**
     * Does a linear search of the adapter's list by id and removes the first match. Only that
     * position is notified, so the RecyclerView animates just one row. For example, ids [5, 9, 12]
     * with feedId 9 removes index 1. With no match the index becomes -1 and nothing changes.
     */
    public static final void removePostById(FeedsListFragment fragment, Integer feedId) {
        PostsAdapter adapter = fragment.getPostsAdapter();
        int id = feedId;
        Iterator<FeedItem> iterator = adapter.getPostsList().iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().id == id) {
                break;
            }
            index++;
        }
        if (index > -1) {
            adapter.getPostsList().remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Only the pair's second element is used: it is cast to FeedItem and redrawn through
     * updatePost.
     */
    public static final void onPostAdded(FeedsListFragment fragment, Pair pair) {
        fragment.getPostsAdapter().updatePost((FeedItem) pair.getSecond());
    }

    /**
     * Reached when the broadcast receiver publishes feedListResource. After the whole list is
     * replaced it scrolls to position 0, so a post just inserted at the top is on screen.
     */
    public static final void onPostsReplaced(FeedsListFragment fragment, ObservedValue resource) {
        List feeds = (List) resource.getValue();
        if (feeds != null) {
            fragment.getPostsAdapter().replacePosts(feeds, Boolean.TRUE);
            View root = fragment.getView();
            ((RecyclerView) root.findViewById(ViewIds.rvPosts)).scrollToPosition(0);
        }
    }

    public static final void updateEmptyState(FeedsListFragment fragment, Integer count) {
        int total = count;
        // A count above zero shows rvPosts (0 is VISIBLE) and hides tvNoFeeds (8 is GONE). Zero or
        // a negative count does the reverse.
        if (total > 0) {
            View root = fragment.getView();
            ((RecyclerView) root.findViewById(ViewIds.rvPosts)).setVisibility(0);
            root = fragment.getView();
            ((AppCompatTextView) root.findViewById(ViewIds.tvNoFeeds)).setVisibility(8);
        } else {
            View root = fragment.getView();
            ((RecyclerView) root.findViewById(ViewIds.rvPosts)).setVisibility(8);
            root = fragment.getView();
            ((AppCompatTextView) root.findViewById(ViewIds.tvNoFeeds)).setVisibility(0);
        }
    }

    public static final void onSinglePostLoaded(FeedsListFragment fragment, ObservedValue resource) {
        FeedItem feedItem = (FeedItem) resource.getValue();
        if (feedItem != null) {
            fragment.getPostsAdapter().updatePost(feedItem);
        }
    }

    /**
     * Driven by allowPostFeed. The compose prompt and the camera row are always shown or hidden
     * together.
     */
    public static final void setComposerVisible(FeedsListFragment fragment, Boolean visible) {
        boolean isVisible = visible;
        if (isVisible) {
            View root = fragment.getView();
            ((AppCompatTextView) root.findViewById(ViewIds.tvWhatsOnYourMind)).setVisibility(0);
            root = fragment.getView();
            ((LinearLayout) root.findViewById(ViewIds.llCamera)).setVisibility(0);
        } else {
            View root = fragment.getView();
            ((AppCompatTextView) root.findViewById(ViewIds.tvWhatsOnYourMind)).setVisibility(8);
            root = fragment.getView();
            ((LinearLayout) root.findViewById(ViewIds.llCamera)).setVisibility(8);
        }
    }

    /**
     * While loading, the progress bar is made visible. When loading ends, the bar is hidden and
     * the swipe-refresh spinner is also stopped, which is how a pull-to-refresh finishes. The
     * spinner is never started here.
     */
    public static final void setLoading(FeedsListFragment fragment, Boolean loading) {
        View root = fragment.getView();
        ProgressBar progressBar = (ProgressBar) root.findViewById(ViewIds.progressBar);
        boolean isLoading = loading;
        int visibility = 0;
        if (!isLoading) {
            root = fragment.getView();
            ((SwipeRefreshLayout) root.findViewById(ViewIds.swipeRefreshLayout)).setRefreshing(false);
            visibility = 8;
        }
        progressBar.setVisibility(visibility);
    }

    public static final void onPostPageLoaded(FeedsListFragment fragment, ObservedValue resource) {
        Pair pair = (Pair) resource.getValue();
        if (pair != null) {
            // A TRUE second element means the page replaces all posts, as after a refresh.
            // Anything else appends the page.
            if (Intrinsics.areEqual(pair.getSecond(), Boolean.TRUE)) {
                fragment.getPostsAdapter().replacePosts(((FeedResponse) pair.getFirst()).results, (Boolean) pair.getSecond());
            } else {
                PostsAdapter adapter = fragment.getPostsAdapter();
                List<FeedItem> results = ((FeedResponse) pair.getFirst()).results;
                int oldCount = adapter.getItemCount();
                adapter.getPostsList().addAll(results);
                int newCount = adapter.getItemCount();
                // For example, from 0 to 10 items the whole list is redrawn. From 10 to 20 items,
                // notifyItemRangeInserted(10, 10) is called. An empty page leaves the count
                // unchanged and sends no notification.
                if (oldCount == 0 && newCount > 0) {
                    adapter.notifyDataSetChanged();
                } else if (1 <= oldCount && oldCount < newCount) {
                    adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
                }
            }
        }
    }

    /**
     * Action 1 opens FeedDeleteSheet with the index, id and poll flag, and action 2 opens
     * ReportAbuseBottomSheet with the index and id. Any other action is ignored. Each sheet is
     * added to the activity's fragment manager without a container, and checkNotNull throws if the
     * fragment is no longer attached to an activity.
     */
    public static final void onNavigationRequested(FeedsListFragment fragment, FeedOptionEvent event) {
        int action = event.action;
        if (action != 1) {
            if (action == 2) {
                int feedIndex = event.feedIndex;
                int feedId = event.feedId;
                Fragment sheet = new ReportAbuseBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putInt("feed_index", feedIndex);
                bundle.putInt("feed_id", feedId);
                sheet.setArguments(bundle);
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
                transaction.add(sheet, sheet.getTag());
                transaction.commit();
            }
        } else {
            int feedIndex = event.feedIndex;
            int feedId = event.feedId;
            boolean isPoll = event.isPoll;
            Fragment sheet = new FeedDeleteSheet();
            Bundle bundle = new Bundle();
            bundle.putInt("feed_index", feedIndex);
            bundle.putInt("feed_id", feedId);
            bundle.putBoolean("is_poll", isPoll);
            sheet.setArguments(bundle);
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
            transaction.add(sheet, sheet.getTag());
            transaction.commit();
        }
    }

    @Override
    public void subscribeToViewModel() {
        super.subscribeToViewModel();
        this.getViewModel().isLoading.observe(this, loading -> setLoading(this, loading));
        this.getViewModel().feedsResource.observe(this, resource -> onPostPageLoaded(this, resource));
        this.navDisposable = this.getPostsAdapter().getFeedOptionsObservable().subscribe(event -> onNavigationRequested(this, event));
        this.getViewModel().deletedFeedId.observe(this, feedId -> removePostById(this, feedId));
        this.feedDisposable = this.getPostsAdapter().getPollVoteCastObservable().subscribe(pair -> onPostAdded(this, pair));
        this.getViewModel().feedListResource.observe(this, resource -> onPostsReplaced(this, resource));
        this.getViewModel().totalCount.observe(this, count -> updateEmptyState(this, count));
        this.getViewModel().feedResource.observe(this, resource -> onSinglePostLoaded(this, resource));
        this.getViewModel().allowPostFeed.observe(this, visible -> setComposerVisible(this, visible));
    }

    @Override
    public void setupViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The views are looked up through getView() rather than the view parameter, so this must
        // run after the fragment's view exists.
        View root = this.getView();
        RecyclerView recyclerView = (RecyclerView) root.findViewById(ViewIds.rvPosts);
        if (this.linearLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
        }
        recyclerView.setLayoutManager(this.linearLayoutManager);
        recyclerView.setAdapter(this.getPostsAdapter());
        // The listener requests the next page when the last row becomes visible.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(recyclerView, this));
        root = this.getView();
        ((AppCompatTextView) root.findViewById(ViewIds.tvWhatsOnYourMind)).setOnClickListener(v -> openComposer(this, v));
        root = this.getView();
        ((AppCompatImageView) root.findViewById(ViewIds.ivCamera)).setOnClickListener(v -> openCamera(this, v));
        root = this.getView();
        ((SwipeRefreshLayout) root.findViewById(ViewIds.swipeRefreshLayout)).setOnRefreshListener(() -> refreshFeeds(this));
        root = this.getView();
        ((LinearLayout) root.findViewById(ViewIds.llMenu)).setOnClickListener(FeedsListFragment::openMenu);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feeds_list;
    }

    /**
     * Adds ComposePostFragment to the activity's fragment manager without a container, the same
     * way the option sheets are shown.
     */
    public static final void openComposer(final FeedsListFragment fragment, View it) {
        Fragment composer = new ComposePostFragment();
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
        transaction.add(composer, composer.getTag());
        transaction.commit();
    }

    public static final void openCamera(FeedsListFragment fragment, View it) {
        CreatePostActivity.Companion companion = CreatePostActivity.Companion;
        // requireContext throws if the fragment is detached.
        Context context = fragment.requireContext();
        fragment.startActivity(companion.createIntent(context, false, false, 0, -1, true));
    }

    public static final void refreshFeeds(FeedsListFragment fragment) {
        FeedViewModel viewModel = fragment.getViewModel();
        // The page counter is reset before it is emitted, so paginator receives 1. feedsList is
        // emptied before that emission.
        viewModel.currentPage = 1;
        viewModel.isLoadingMore.setValue(Boolean.TRUE);
        viewModel.feedsList.clear();
        viewModel.paginator.onNext(viewModel.currentPage);
    }

    public static final void openMenu(View it) {
        // Uses the static drawer on MainActivity, so that field must be set before the menu is
        // tapped, or the call throws.
        MainActivity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
