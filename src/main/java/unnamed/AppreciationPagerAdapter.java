/*
 * Turns the filter arguments into a single query map in the constructor. Each page gets its own
 * copy of that map as a serialized Bundle argument: the first page gets the filters, and the
 * second gets only mine=1. Null and empty values never enter the map.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ApproveFragment's pages: the appreciations that pass the chosen filters (a strength slug or
 * the ticked strengths and organisations, the feed range or a custom date range, sent or
 * received), and the user's own.
 */
public class AppreciationPagerAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final HashMap<String, String> filters = new HashMap<>();

    public AppreciationPagerAdapter(Context context, FragmentManager manager, String filterSlug, String organizationPk,
                                    ArrayList<SelectedFilter> strengthOrgList, String feedRange, int feedRangePosition,
                                    String feedType, String startDate, String endDate) {
        // Only the page in view reaches the resumed state, and the other pages stop at started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // The slug seeds the strength list, so ticked strengths are appended after it.
        StringBuilder strengths = new StringBuilder(filterSlug == null ? "" : filterSlug);
        StringBuilder organizations = new StringBuilder();
        if (strengthOrgList != null) {
            for (SelectedFilter filter : strengthOrgList) {
                // An entry with a non-empty slug counts as a strength and adds its slug. Any other
                // entry adds its pk as an organisation.
                StringBuilder list = filter.slug != null && !filter.slug.isEmpty() ? strengths : organizations;
                String value = list == strengths ? filter.slug : filter.pk;
                if (filter.selected && value != null && !value.isEmpty()) {
                    // Values are joined with commas and no leading comma, so ticked slugs kind and
                    // gratitude after an empty seed give "kind,gratitude". Unticked entries are
                    // skipped.
                    list.append(list.length() > 0 ? "," : "").append(value);
                }
            }
        }
        put("strength", strengths.toString());
        put("organization", organizations.toString());
        put("feed_type", feedType);
        // A range equal to the localized Custom string sends the two dates in place of range. Any
        // other range sends range, and put drops it if it is null or empty.
        if (feedRange != null && feedRange.equals(context.getString(R.string.custom))) {
            put("start_date", startDate);
            put("end_date", endDate);
        } else {
            put("range", feedRange);
        }
    }

    private void put(String name, String value) {
        if (value != null && !value.isEmpty()) {
            filters.put(name, value);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Copying lets a page add mine without touching the shared filters map. Page 1 starts from
        // an empty map, so mine=1 is its only filter.
        HashMap<String, String> query = new HashMap<>(position == 0 ? filters : new HashMap<>());
        if (position == 1) {
            query.put("mine", "1");
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("filters", query);
        AppreciationListFragment page = new AppreciationListFragment();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.appreciations : R.string.my_appreciations);
    }
}
