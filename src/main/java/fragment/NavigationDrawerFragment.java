/*
 * Builds the drawer's header and item list and forwards each item tap to the host activity.
 * onAttach takes the host as NavigationDrawerCallbacks and fetches the ThemeHelper, which
 * onCreateView then needs for the user name and buildMenu for the steps and quick-link settings.
 * The host later calls refreshMenu once the stored settings change, along with setTierName and
 * hideLoader. All of these touch views, so they only work after onCreateView has run.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.TreeMap;

import crimson.fullerton.rewardz.R;
import unnamed.ThemeHelper;

/**
 * MainActivity's drawer: the user's name and tier, a loader until the dashboard has loaded, and one item per
 * section. An item hands its position to the host's NavigationDrawerCallbacks; MainActivity's
 * onNavigationDrawerItemSelected lists the positions.
 */
public class NavigationDrawerFragment extends Fragment {

    /** What the host does with a chosen item, and the points history a summary's category opens. */
    public interface NavigationDrawerCallbacks {
        /**
         * subPosition is always 0 from this fragment's own items.
         */
        void onNavigationDrawerItemSelected(int position, int subPosition);

        void openPointsHistory(String categoryName, String fromDate, String toDate, String categorySlug);
    }

    /** Opens a section on one of its tabs (what's on: its steps, events and announcements). */
    public interface DrawerCallbacks {
        void openSection(int position, int tab);
    }

    public ThemeHelper prefsHelper;
    /** The quick links item, shown while the preference quick_link_integration is set. */
    public View quickLinkView;
    private View stepsView;
    private View loader;
    private TextView tierName;
    private LinearLayout items;
    private NavigationDrawerCallbacks callbacks;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement NavigationDrawerCallbacks, or this cast throws
        // ClassCastException and attaching fails.
        callbacks = (NavigationDrawerCallbacks) context;
        prefsHelper = ThemeHelper.getInstance(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        loader = view.findViewById(R.id.pbDrawerLoader);
        tierName = view.findViewById(R.id.tvTierName);
        items = view.findViewById(R.id.llDrawerItems);
        // trim drops the joining space when one name part is empty, so "Ana" and "" give "Ana".
        String name = (prefsHelper.getFirstName() + " " + prefsHelper.getLastName()).trim();
        ((TextView) view.findViewById(R.id.tvDrawerUserName)).setText(name);
        buildMenu();
        return view;
    }

    /** The items, in the order of their positions. */
    private void buildMenu() {
        // TreeMap orders by key, so items appear by ascending position (0, 1, 2, 3, 4, 6, ... 12,
        // 13, 17) whatever the put order below; positions 5, 14, 15 and 16 get no item.
        Map<Integer, Integer> sections = new TreeMap<>();
        // main screen
        sections.put(0, R.string.dashboard);
        sections.put(3, R.string.whats_on);
        sections.put(4, R.string.steps);
        sections.put(12, R.string.quick_links);
        sections.put(17, R.string.history);
        // settings, appreciations, KPIs, cash reward
        sections.put(6, R.string.appreciations);
        sections.put(9, R.string.department_performance);
        sections.put(10, R.string.hod_graph);
        sections.put(11, R.string.cash_reward);
        sections.put(13, R.string.settings);

        // rewards catalogue
        sections.put(2, R.string.rewards);

        // redemption, wallet, addresses

        // receipts: Luxottica, UMW
        sections.put(7, R.string.upload_receipts);

        // receipts: Ledvance, Pru, Trend Setter

        // news feed
        sections.put(1, R.string.news_feed);

        // nominations
        sections.put(8, R.string.nominations);

        // Clearing first lets refreshMenu rebuild without duplicating items.
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(items.getContext());
        for (Map.Entry<Integer, Integer> section : sections.entrySet()) {
            int position = section.getKey();
            TextView item = (TextView) inflater.inflate(R.layout.item_drawer_menu, items, false);
            item.setText(section.getValue());
            // position is a per-iteration local, so each listener keeps its own value.
            item.setOnClickListener(v -> callbacks.onNavigationDrawerItemSelected(position, 0));
            items.addView(item);
            // These references are reassigned on every build, so later visibility changes reach
            // the current views.
            if (position == 4) stepsView = item;
            if (position == 12) quickLinkView = item;
        }
        String steps = prefsHelper.getStepActivityLimit();
        // Steps is hidden for a limit of "0" or a blank one such as " ", and shown for "5000".
        setStepsMenuHidden(steps.equals("0") || steps.trim().isEmpty());
        // Defaults to hidden when the preference was never stored.
        quickLinkView.setVisibility(prefsHelper.preferences.getBoolean("quick_link_integration", false)
                ? View.VISIBLE : View.GONE);
    }

    /** Reads the settings the dashboard has stored again (steps, quick links); the menu is then complete. */
    public void refreshMenu() {
        // Before onCreateView, items is null and the call does nothing; the views built later read
        // the settings anyway.
        if (items == null) return;
        buildMenu();
        hideLoader();
    }

    public void setTierName(String name) {
        // This is the only place the shown code makes the tier label visible.
        tierName.setText(name);
        tierName.setVisibility(View.VISIBLE);
    }

    public void setStepsMenuHidden(boolean hidden) {
        // Needs buildMenu to have run, since stepsView is set there.
        stepsView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setStepsVisible(boolean visible) {
        // Same switch as setStepsMenuHidden with the sense inverted.
        setStepsMenuHidden(!visible);
    }

    public void hideLoader() {
        loader.setVisibility(View.GONE);
    }
}
