/*
 * Loads the next page of GIFs once the grid is scrolled far enough that its last item is visible.
 * On each scroll event it checks the view model. If nothing is loading, the network is available
 * and a next cursor exists, it fetches the view model's current URL with a pos parameter appended.
 */
package feeds.create.post.gif;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import unnamed.TrendingGifViewModel;

import utils.base.DIBaseActivity;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView view;
    public final TenorGifActivity activity;

    public ScrollListener(RecyclerView view, TenorGifActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = this.view.getLayoutManager();
        if (lm != null) {

            // Layout managers other than GridLayoutManager are ignored, so no paging happens with
            // them.
            if ((lm instanceof GridLayoutManager)) {
                boolean reachedEnd;
                GridLayoutManager layoutManager = (GridLayoutManager) lm;
                if (layoutManager.getItemCount() > 0) {
                    // Example: with 20 items, a last visible position of 19 gives 19 + 1 == 20, so
                    // the end is reached; position 18 does not count.
                    if (layoutManager.getItemCount() == layoutManager.findLastVisibleItemPosition() + 1) {
                        reachedEnd = true;
                    } else {
                        reachedEnd = false;
                    }
                    if (reachedEnd) {
                        TrendingGifViewModel gifViewModel = this.activity.getViewModel();

                        // Load the next page only when not already loading and the network is available
                        if (gifViewModel._loading.getValue() == null ? false : Intrinsics.areEqual(gifViewModel._loading.getValue(), false)) {
                            if (gifViewModel.isNetworkAvailable()) {
                                String cursor = gifViewModel.nextCursor;
                                if (cursor != null) {
                                    // The cursor is appended to trendingUrl, which a search
                                    // submission replaces, so paging continues whichever search or
                                    // trending list is current.
                                    String posParam = Intrinsics.stringPlus("&pos=", cursor);

                                    gifViewModel.fetchGifs(Intrinsics.stringPlus(gifViewModel.trendingUrl, posParam));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
