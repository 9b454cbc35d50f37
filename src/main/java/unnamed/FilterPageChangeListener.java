/*
 * On each page change it stores the new page index in the fragment's tabPosition. It shows the
 * filter bar only for page 0 and hides it with GONE on other pages, so the bar takes no layout
 * space there.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** Keeps ApproveFragment's tab and its filter bar (shown on the first tab only) in step with the page. */
public class FilterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ApproveFragment fragment;
    private final LinearLayout filters;

    public FilterPageChangeListener(ApproveFragment fragment, LinearLayout filters) {
        this.fragment = fragment;
        this.filters = filters;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabPosition = position;
        filters.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}
