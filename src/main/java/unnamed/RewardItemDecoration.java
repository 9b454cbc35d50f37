/*
 * Each card gets half of 8dp on both sides, so neighbours sit 8dp apart. At density 2.0, space is
 * 16px, which gives 8px per side.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spaces the special-deal cards apart. */
public final class RewardItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.set(space / 2, 0, space / 2, 0);
    }
}
