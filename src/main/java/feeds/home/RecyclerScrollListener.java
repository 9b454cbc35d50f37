/*
 * Asks the fragment's FeedViewModel for the next page each time a scroll leaves the last row of a
 * LinearLayoutManager list visible, but only while isLoading is known to be false.
 */
package feeds.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseFragment4;
import unnamed.FeedViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView listView;
    public final FeedsListFragment fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = this.listView.getLayoutManager();

        if (layoutManager != null) {

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                // Load the next page once the last item becomes visible
                if (manager.getItemCount() > 0 && manager.getItemCount() == manager.findLastVisibleItemPosition() + 1) {
                    FeedViewModel viewModel = this.fragment.getViewModel();
                    // A null isLoading counts as busy, so no page is requested before isLoading
                    // has first been set.
                    if (viewModel.isLoading.getValue() != null && Intrinsics.areEqual(viewModel.isLoading.getValue(), Boolean.FALSE)) {
                        viewModel.requestNextPage();
                    }
                }
            }
        }
    }

    public RecyclerScrollListener(RecyclerView listView, FeedsListFragment fragment) {
        super();
        this.listView = listView;
        this.fragment = fragment;
    }
}
