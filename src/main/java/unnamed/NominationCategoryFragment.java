/*
 * Shows nomination categories in a two-column grid. injectDependencies gets a
 * NominationCategoryViewModel from a ViewModelProvider scoped to the host fragment and creates an
 * adapter tied to that fragment's lifecycle. subscribeToViewModel links the progress bar and the
 * adapter's items to the view model's LiveData. setupViews starts the category request when the
 * network is up, and wires the list and the menu button. The request's result and error go to
 * static callbacks on the view model, delivered on the main thread.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import io.reactivex.disposables.CompositeDisposable;

import activity.userprofile.MainActivity;

import android.content.Context;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

import retrofit.RestService;

import utils.AppController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Reflection;

public final class NominationCategoryFragment extends BaseFragment4<NominationCategoryViewModel> {

    public Context mContext;

    public NominationCategoriesAdapter nominationCategoriesAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the GridLayoutManager in setupViews.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nomination_category;
    }

    @Override
    public void injectDependencies(FragmentComponent fragmentComponent) {
        FragmentComponentImpl component = (FragmentComponentImpl) fragmentComponent;
        FragmentModule fragmentHost = component.fragmentModule;

        SchedulerProvider schedulerProvider = component.appComponent.schedulerProvider();
        Intrinsics.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = component.appComponent.compositeDisposable();
        Intrinsics.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        NetworkHelper networkHelper = component.appComponent.networkHelper();
        CategoryRepository categoryRepository = new CategoryRepository(networkHelper);
        // A missing fragment module aborts injection with a NullPointerException.
        if (fragmentHost == null) {
            throw null;
        }
        Intrinsics.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");

        Fragment fragment = fragmentHost.fragment;
        // The factory pairs the view model's Kotlin class with a creator holding the scheduler,
        // disposables, network helper and repository. ViewModelProvider returns an existing
        // instance from the fragment's store when there is one, so the creator runs only the first
        // time.
        ViewModelFactory factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(NominationCategoryViewModel.class),
                new CategoryViewModelCreator(schedulerProvider, disposables, networkHelper, categoryRepository));
        NominationCategoryViewModel categoryViewModel = new ViewModelProvider(fragment, factory).get(NominationCategoryViewModel.class);
        Intrinsics.checkNotNull(categoryViewModel, "Cannot return null from a non-@Nullable @Provides method");
        viewModel = categoryViewModel;

        Lifecycle lifecycle = fragmentHost.fragment.getLifecycle();
        // The adapter starts with an empty list, and items reach it later through setItems.
        NominationCategoriesAdapter adapter = new NominationCategoriesAdapter(lifecycle,
                new java.util.ArrayList<>());
        Intrinsics.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        this.nominationCategoriesAdapter = adapter;
    }

    @Override
    public void subscribeToViewModel() {

        getViewModel().showProgress.observe(this, it -> {
            // Switches between VISIBLE and GONE, so a hidden progress bar takes no layout space.
            getView().findViewById(ViewIds.progressBarCategory).setVisibility(it ? View.VISIBLE : View.GONE);
        });

        getViewModel().categoriesData.observe(this, it -> {

            // Only a non-null payload replaces the adapter's items; a null one leaves the current
            // list on screen.
            if (it.getValue() != null) {
                nominationCategoriesAdapter.setItems((List) it.getValue());
            }
        });
    }

    @Override
    public void setupViews(View view) {
        NominationCategoryViewModel vm = getViewModel();

        // Without a network no request is made and the progress bar stays as it was.
        if (vm.isNetworkAvailable()) {
            vm.showProgress.setValue(true);

            CompositeDisposable disposables = vm.compositeDisposable;
            // The repository has to be present before the request is made.
            if (vm.categoryRepository == null) {
                throw null;
            }

            // The call subscribes on the io scheduler and delivers on the main thread. Its
            // disposable joins the view model's composite, so clearing that composite cancels a
            // pending request.
            disposables.add(RestService.getInstance(AppController.getInstance())
                .getNominationCategoryList()
                .subscribeOn(vm.schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> NominationCategoryViewModel.onCategoriesLoaded(vm, it),
                    it -> NominationCategoryViewModel.onCategoriesError(vm, it)));
        }

        RecyclerView rvCategories = getView().findViewById(ViewIds.rvCategories);

        rvCategories.addItemDecoration(new GridSpacingItemDecoration(2, 30, false));

        rvCategories.setAdapter(nominationCategoriesAdapter);

        // Two columns; the decoration above is also given 2.
        rvCategories.setLayoutManager(new GridLayoutManager(mContext, 2));

        getView().findViewById(ViewIds.llMenu)
            .setOnClickListener(v -> {
                // Opens the drawer held statically by MainActivity from the start edge.
                MainActivity.drawerLayout.openDrawer(GravityCompat.START);
            });
    }
}
