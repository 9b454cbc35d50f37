/*
 * Screen for picking a GIF from a two-column grid and returning its URL to the caller.
 * injectComponent builds the view model, grid manager and adapter, and setupViews and
 * getTenorGifAdapter throw if they are missing, so it has to run first. observeViewModel then ties
 * the progress bar and the grid to the view model's LiveData and subscribes to adapter selections,
 * which finish the activity with the chosen URL. A search submission clears the loaded GIFs and
 * replaces the view model's URL, and ScrollListener pages through results using that URL.
 */
package feeds.create.post.gif;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityComponent;
import unnamed.ActivityComponentImpl;
import unnamed.ActivityModule;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NetworkHelper;
import unnamed.PostRepository;
import kotlin.jvm.internal.Reflection;
import unnamed.SchedulerProvider;
import unnamed.TenorGifAdapter;
import unnamed.TrendingGifCreator;
import unnamed.TrendingGifViewModel;
import unnamed.ViewIds;
import androidx.lifecycle.ViewModelStoreOwner;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelStore;

import utils.base.DIBaseActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import io.reactivex.subjects.PublishSubject;

public final class TenorGifActivity extends DIBaseActivity<TrendingGifViewModel> {
    /**
     * Set only by injectComponent; setupViews throws if it is still null.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Subscription to adapter selections; it is not tied to the lifecycle, so onDestroy disposes
     * it.
     */
    public Disposable subscription;
    public TenorGifAdapter tenorGifAdapter;

    public static final void showProgress(TenorGifActivity this$0, Boolean it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ProgressBar progressBar = (ProgressBar) this$0.findViewById(ViewIds.progressBar);

        Intrinsics.checkNotNullExpressionValue(it, "it");

        int visibility;
        // true shows the progress bar (View.VISIBLE, 0); false hides it and frees its space
        // (View.GONE, 8).
        if (it.booleanValue()) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        progressBar.setVisibility(visibility);
    }

    public static final void updateGifs(TenorGifActivity this$0, List it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int visibility;

        RecyclerView recyclerView = (RecyclerView) this$0.findViewById(ViewIds.rvGIF);

        // An empty list hides the grid but leaves the adapter's previous items in place, because
        // the adapter is only updated for non-empty lists.
        if (it.isEmpty()) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        recyclerView.setVisibility(visibility);

        Intrinsics.checkNotNullExpressionValue(it, "it");

        if (!it.isEmpty()) {
            TenorGifAdapter adapter = this$0.getTenorGifAdapter();
            Intrinsics.checkNotNullParameter(it, "newList");
            // The adapter's list reference is replaced, and notifyDataSetChanged rebinds every
            // visible item.
            adapter.gifs = it;
            adapter.notifyDataSetChanged();
        }
    }

    public static final void returnSelectedGif(TenorGifActivity this$0, String it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        Intrinsics.checkNotNullExpressionValue(it, "it");

        // The chosen URL goes under the extra key selected_gif_url.
        Intent intent = new Intent();
        intent.putExtra("selected_gif_url", it);
        // Finishing right after hands the URL back to the caller.
        this$0.setResult(RESULT_OK, intent);
        this$0.finish();
    }

    public static final void onBackClicked(TenorGifActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // The empty Intent carries no URL.
        this$0.setResult(RESULT_CANCELED, new Intent());
        this$0.finish();
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        Intrinsics.checkNotNullParameter(activityComponent, "activityComponent");

        // The component is cast to its concrete class to reach its module and application
        // component directly; any other ActivityComponent type throws ClassCastException.
        ActivityComponentImpl component = (ActivityComponentImpl) activityComponent;
        ActivityModule activityModule = component.activityModule;
        SchedulerProvider schedulerProvider = component.applicationComponent.schedulerProvider();

        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = component.applicationComponent.compositeDisposable();

        Intrinsics.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = component.applicationComponent.networkHelper();

        // The repository is built from networkHelper alone.
        PostRepository postListRepository = PostRepository.of(networkHelper);

        if (activityModule == null) {
            throw null;
        }

        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
        Intrinsics.checkNotNullParameter(postListRepository, "postListRepository");

        TrendingGifViewModel gifViewModel;
        ViewModelStoreOwner activity = activityModule.activity;
        // ViewModelProvider keeps the view model in the activity's ViewModelStore, so after a
        // configuration change the stored instance is returned instead of the factory making a new
        // one.
        ViewModelFactory factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(TrendingGifViewModel.class), new TrendingGifCreator(schedulerProvider, compositeDisposable, networkHelper, postListRepository));

        ViewModel stored = new ViewModelProvider(activity, factory).get(TrendingGifViewModel.class);
        Intrinsics.checkNotNullExpressionValue(stored, "schedulerProvider: Sched\u2026GifViewModel::class.java)");
        gifViewModel = (TrendingGifViewModel) stored;
        Intrinsics.checkNotNull(gifViewModel, "Cannot return null from a non-@Nullable @Provides method");
        viewModel = gifViewModel;

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(activityModule.activity, 2);

        Intrinsics.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        gridLayoutManager = manager;

        if (activityModule == null) {
            throw null;
        }
        // The adapter starts with an empty list and a fresh PublishSubject; selections later reach
        // the activity through the adapter's gifSelections stream.
        TenorGifAdapter adapter = new TenorGifAdapter(new ArrayList(), PublishSubject.create());

        Intrinsics.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        tenorGifAdapter = adapter;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Both observers are bound to this activity's lifecycle, unlike the selection subscription
        // below, which needs manual disposal.
        getViewModel()._loading.observe(this, loading -> showProgress(this, loading));
        getViewModel()._gifsLiveData.observe(this, gifs -> updateGifs(this, gifs));
        this.subscription = getTenorGifAdapter().gifSelections.subscribe(url -> returnSelectedGif(this, url));
    }

    @Override
    public void setupViews(Bundle bundle) {
        RecyclerView view = (RecyclerView) findViewById(ViewIds.rvGIF);

        GridLayoutManager layoutManager = this.gridLayoutManager;

        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridLayoutManager");
            throw null;
        }
        view.setLayoutManager(layoutManager);
        view.setAdapter(getTenorGifAdapter());
        // The listener reads the layout manager from this same view and the view model from this
        // activity on every scroll.
        view.addOnScrollListener(new ScrollListener(view, this));
        ((SearchView) findViewById(ViewIds.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intrinsics.checkNotNullParameter(query, "query");
                ((RecyclerView) TenorGifActivity.this.findViewById(ViewIds.rvGIF)).scrollToPosition(0);
                TrendingGifViewModel gifViewModel = TenorGifActivity.this.getViewModel();
                Intrinsics.checkNotNullParameter(query, "query");
                gifViewModel.allGifs.clear();
                // The query is URI-encoded and appended after q=, so "happy cat" becomes
                // happy%20cat; each page is limited to 20 results.
                String url = Intrinsics.stringPlus(getString(R.string.gif_base_url) + "search/?key=YOUR_TENOR_API_KEY&limit=20&media_filter=minimal&q=", Uri.encode(query));

                // Storing the search URL as trendingUrl makes ScrollListener page through this
                // search rather than the previous list.
                gifViewModel.trendingUrl = url;
                gifViewModel.fetchGifs(url);
                // Returning false leaves the SearchView's default submit behaviour in place as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Intrinsics.checkNotNullParameter(newText, "newText");
                // Typing alone starts no search; only submitting does.
                return false;
            }
        });
        ((LinearLayout) findViewById(ViewIds.llBack)).setOnClickListener(clicked -> onBackClicked(this, clicked));
    }

    /**
     * Throws with the property name if injectComponent has not yet set the adapter.
     */
    public final TenorGifAdapter getTenorGifAdapter() {
        TenorGifAdapter adapter = this.tenorGifAdapter;

        if (adapter != null) {
            return adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tenorGIFAdapter");
        throw null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back leaves with RESULT_CANCELED and an empty Intent, the same result the toolbar back
        // button gives.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before observeViewModel created the subscription.
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tenor_gif;
    }
}
