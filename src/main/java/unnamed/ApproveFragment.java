/*
 * Hosts a tabbed appreciation screen. onCreate reads the filter state from the arguments: filter
 * slug, organization key, chosen strength and organization filters, feed range and type, date
 * bounds and starting tab. onCreateView hands that state to the pager adapter, and a tap on the
 * filter panel passes it back to the host. The attached Context must implement
 * AppreciateFilterCallback, because onAttach casts it, and that callback opens both the filter
 * screen and the new-appreciation flow. A local receiver for the visibility_fab action hides or
 * shows the floating button; it is registered only between onResume and onPause.
 */
package unnamed;

import activity.userprofile.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A simple {@link Fragment} subclass.
 */
public class ApproveFragment extends BaseFragment {

    public Context context;
    public TabLayout tabLayout;
    public AppreciateFilterCallback navigationListener;
    public StrengthListModel strengthList;
    public OrgListModel orgList;
    public int tabPosition;
    public FloatingActionButton fabNewAppreciation;
    public ThemeHelper themeColorProvider;

    /**
     * filterSlug starts empty, so the pager gets a non-null slug when no arguments exist; with
     * arguments it takes whatever the bundle holds under filter_slug.
     */
    public String filterSlug = "", organizationPk;
    public ArrayList<SelectedFilter> strengthOrgList;
    public String feedRange, feedType, startDate, endDate;
    public int feedRangePosition;


    public ApproveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        themeColorProvider = ThemeHelper.getInstance(context);
        // The cast throws ClassCastException unless the host implements AppreciateFilterCallback,
        // so only such hosts can attach this fragment.
        navigationListener = (AppreciateFilterCallback) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {

            // Unchecked cast: the caller must store an ArrayList of SelectedFilter under this key,
            // or a later read of an element fails.
            strengthOrgList = (ArrayList<SelectedFilter>) bundle.getSerializable("strength&Org");
            filterSlug = bundle.getString("filter_slug");
            // A missing key gives getInt's default of 0, so the screen opens on the first page
            // with the filter panel shown.
            tabPosition = bundle.getInt("tab_position");
            // The key is stored as an int and turned into text here, so a missing key yields "0".
            organizationPk = String.valueOf(bundle.getInt("organization_pk"));
            strengthList = bundle.getParcelable("strengthList");
            orgList = bundle.getParcelable("orgList");
            feedRange = bundle.getString("feed_range");
            feedType  = bundle.getString("feed_type");
            startDate = bundle.getString("startDate");
            endDate = bundle.getString("endDate");
            feedRangePosition = bundle.getInt("feed_range_position");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_new_appreciate, container, false);
        TextView tvTitle = v.findViewById(R.id.toolbar_title);
        tvTitle.setText(getString(R.string.appreciate_small));

        ViewPager viewPager = v.findViewById(R.id.viewpagerHeroFeed);
        // The pages are built from the argument values, so they reflect the filters as they were
        // when this view was created.
        viewPager.setAdapter(new AppreciationPagerAdapter(context, getChildFragmentManager(), filterSlug,
                String.valueOf(organizationPk), strengthOrgList, feedRange, feedRangePosition, feedType,
                startDate, endDate));
        tabLayout = v.findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColorProvider.getThemeColor()));
        // Tabs are linked before setCurrentItem so the selected tab follows the starting page.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(tabPosition);

        // Only MainActivity hosts are told the appreciation screen is active; the instanceof test
        // is also false for a null activity.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAppreciateScreenActive(true);
        }

        LinearLayout llFilters = v.findViewById(R.id.ll_filter);

        // The panel is made visible only when starting on the first tab; otherwise it keeps the
        // layout's visibility until FilterPageChangeListener changes it.
        if (tabPosition == 0)
            llFilters.setVisibility(View.VISIBLE);

        // Sends the current filter state to the host so the filter screen opens from it;
        // tabPosition is the value read from the arguments, not the page now shown.
        llFilters.setOnClickListener(v1 -> {
            navigationListener.openFilterScreen(strengthList, orgList,
                    filterSlug, tabPosition, String.valueOf(organizationPk),
                    strengthOrgList, feedRange, feedRangePosition, feedType, startDate, endDate);
        });

        LinearLayout llMenuPanelForDrawer = v.findViewById(R.id.menupanel);

        llMenuPanelForDrawer.setOnClickListener(view -> {
            // Uses MainActivity's static drawer whatever the host is.
            MainActivity.drawerLayout.openDrawer(Gravity.START);
        });

        // FAB
        fabNewAppreciation = (FloatingActionButton) v.findViewById(R.id.fabNewAppreciation);
        // Uses the same theme color as the tab indicator; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        fabNewAppreciation.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(themeColorProvider.getThemeColor())));
        fabNewAppreciation.setOnClickListener(view -> {

            navigationListener.openNewAppreciation();
        });

        // Keeps the filter panel in step with the selected page
        viewPager.addOnPageChangeListener(new FilterPageChangeListener(this, llFilters));

        return v;
    }

    /**
     * Relies on fabNewAppreciation set in onCreateView; broadcasts arrive only while this receiver
     * is registered between onResume and onPause.
     */
    public BroadcastReceiver fabVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts without the extra are ignored. The first branch runs for a true
            // value; a false value takes the second.
            if (intent.hasExtra("fab_visibility")) {
                boolean fabVisibilityBundle = intent.getBooleanExtra("fab_visibility", false);

                if (fabVisibilityBundle) {
                    fabNewAppreciation.hide();

                } else {
                    fabNewAppreciation.show();
                }
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, so a paused fragment stops reacting to
        // the broadcasts.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(fabVisibilityReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Listens only for the visibility_fab action, and only through the app-local broadcast
        // manager.
        LocalBroadcastManager.getInstance(context).registerReceiver(fabVisibilityReceiver, new IntentFilter("visibility_fab"));
    }
}
