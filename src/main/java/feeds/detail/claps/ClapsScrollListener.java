/*
 * Loads the next page of clapped users when the list is scrolled to its end. It reads the layout
 * manager of the RecyclerView it was built with rather than the one passed to onScrolled. Once the
 * last item is visible, it asks the activity's view model to advance its page and load, but only
 * if that model is idle, online and has a next URL.
 */
package feeds.detail.claps;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClappedUsersViewModel;

import utils.base.DIBaseActivity;

public final class ClapsScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView view;
    private final SeeAllClapsActivity activity;

    public ClapsScrollListener(RecyclerView rvClaps, SeeAllClapsActivity activity) {
        this.view = rvClaps;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // An empty list never triggers paging, so the first page must come from elsewhere.
                // For example, with 20 items and position 19 the last one visible, 20 == 19 + 1
                // and a load is attempted.
                if (linearLayoutManager.getItemCount() > 0) {
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    // Load the next page once the last item is visible
                    if (itemCount == lastVisibleItemPosition + 1) {
                        ClappedUsersViewModel baseViewModel = activity.getViewModel();
                        // A null loading value counts as busy. Requiring it to be false stops the
                        // many scroll callbacks during one request from bumping the page more than
                        // once.
                        if (baseViewModel.loading.getValue() != null && !baseViewModel.loading.getValue()
                                && baseViewModel.isNetworkAvailable() && baseViewModel.nextUrl != null) {
                            baseViewModel.page++;
                            baseViewModel.loadClappedUsers();
                        }
                    }
                }
            }
        }
    }
}
