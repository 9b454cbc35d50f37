/*
 * Shows the users who clapped on a feed post and returns the post to the caller when closed.
 * injectComponent builds the ClappedUsersViewModel through a factory, plus the layout manager and
 * an empty adapter. setupViews reads the post from the intent, starts the first load and attaches
 * ClapsScrollListener for later pages. It relies on the fields injectComponent set.
 * observeViewModel appends each emitted page to the adapter. Both the on-screen back control and
 * system back finish with RESULT_OK, carrying the feed id and post.
 */
package feeds.detail.claps;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

import unnamed.ActivityComponent;
import unnamed.ActivityComponentImpl;
import unnamed.ActivityModule;
import unnamed.CharUtils;
import unnamed.ClappedUsersViewModel;
import unnamed.ClappedUsersViewModelCreator;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;
import unnamed.NetworkHelper;
import unnamed.FeedItem;
import unnamed.PostRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.SchedulerProvider;
import unnamed.StringUtils;
import unnamed.UsersAdapter;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModel;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelStore;

import utils.base.DIBaseActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;

public final class SeeAllClapsActivity extends DIBaseActivity<ClappedUsersViewModel> {

    public int feedId;
    public FeedItem feedPost;
    public LinearLayoutManager linearLayoutManager;
    public UsersAdapter clapsAdapter;

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        // The cast is needed to reach the activity module and the application component, which the
        // interface type does not expose.
        ActivityComponentImpl component = (ActivityComponentImpl) activityComponent;
        ActivityModule activityModule = component.activityModule;
        SchedulerProvider schedulerProvider = component.applicationComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = component.applicationComponent.compositeDisposable();
        Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = component.applicationComponent.networkHelper();
        PostRepository postListRepository = PostRepository.of(networkHelper);
        ViewModelStoreOwner activity = activityModule.activity;
        ViewModelFactory factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(ClappedUsersViewModel.class),
                new ClappedUsersViewModelCreator(schedulerProvider, compositeDisposable, networkHelper, postListRepository));
        // ViewModelProvider returns the model already held in the activity's ViewModelStore if one
        // exists, so paging state survives configuration changes. The factory is used only when
        // none exists.
        ClappedUsersViewModel clappedUsersViewModel = new ViewModelProvider(activity, factory).get(ClappedUsersViewModel.class);
        Intrinsics.checkNotNull(clappedUsersViewModel, "Cannot return null from a non-@Nullable @Provides method");
        this.viewModel = clappedUsersViewModel;

        this.linearLayoutManager = component.activityModule.provideLinearLayoutManager();
        Lifecycle lifecycle = component.activityModule.activity.getLifecycle();
        // The adapter starts with an empty list, and every row arrives through the clappedUsers
        // observer.
        UsersAdapter adapter = new UsersAdapter(lifecycle, new java.util.ArrayList<>());
        Intrinsics.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        clapsAdapter = adapter;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        getViewModel().clappedUsers.observe(this, value -> {
            // Each emission wraps one page. A null payload is skipped, and addItems appends, so
            // pages accumulate in arrival order.
            List items = (List) value.getValue();
            if (items != null) {
                clapsAdapter.addItems(items);
            }
        });
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // Defaults to 0 when the caller passed no "feedID" extra.
        feedId = getIntent().getIntExtra("feedID", 0);
        feedPost = getIntent().getParcelableExtra("extra_feed_post");

        // The id must be on the view model before loadClappedUsers runs, since that first request
        // and every later page use it.
        getViewModel().feedId = feedId;
        getViewModel().loadClappedUsers();

        RecyclerView rvClaps = findViewById(ViewIds.rvClaps);
        rvClaps.setLayoutManager(linearLayoutManager);
        rvClaps.setAdapter(clapsAdapter);
        rvClaps.addOnScrollListener(new ClapsScrollListener(rvClaps, this));

        LinearLayout llBack = findViewById(ViewIds.llBack);
        llBack.setOnClickListener(value -> onBackClicked(value));
    }

    private void onBackClicked(View value) {
        finishWithResult();
    }

    /**
     * Hands the same id and post back so the calling screen can match the result to the post it
     * opened.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("feedID", feedId);
        intent.putExtra("extra_feed_post", feedPost);
        SeeAllClapsActivity.this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_see_all_claps;
    }
}
