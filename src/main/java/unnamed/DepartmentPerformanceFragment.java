package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;
import com.google.gson.Gson;

/**
 * Shows departmental performance in week, month and quarter tabs.
 */

public class DepartmentPerformanceFragment extends BaseFragment implements RestCallback, View.OnClickListener {

    public DepartmentDetails apiResponse;
    public int kpiId = 0;
    public Context context;
    public ThemeHelper preferences;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String colorHex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Must be set before onCreateView, which reads the theme color from it.
        this.preferences = ThemeHelper.getInstance(context);
    }

    /**
     * Reads the KPI id from the arguments and restores a saved response.
     *
     * @param savedInstanceState Bundle received from Saved Instance State
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments kpiId stays 0 and is still sent as the kpi parameter.
            kpiId = bundle.getInt("pk");
        }

        String apiResponseString = null;
        if (savedInstanceState != null) {
            apiResponseString = savedInstanceState.getString("api_response");
        }

        // A restored response makes onCreateView skip the network request.
        if (apiResponseString != null) {
            Gson gson = new Gson();
            this.apiResponse = gson.fromJson(apiResponseString, DepartmentDetails.class);
        }
    }

    /**
     * Method to implement the UI and functionality of this Fragment
     *
     * @param inflater           To inflate resource file
     * @param container          parent view group
     * @param savedInstanceState saved instance state
     * @return Inflates Fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_departmental_performance, container, false);

        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        colorHex = preferences.getThemeColor();

        LinearLayout cancelButton = (LinearLayout) view.findViewById(R.id.back);
        cancelButton.setOnClickListener(this);

        // The request is sent only when no response is held, and tabs are then built later, in
        // onSuccess or onFailure. A held response builds the tabs here.
        if (apiResponse == null) {
            if (AppController.isNetworkAvailable()) {
                HashMap<String, Integer> params = new HashMap<>();
                params.put("kpi", kpiId);
                // The results arrive in onSuccess or onFailure tagged DEPARTMENT_DETAILS, which
                // onSuccess switches on.
                RestService.getInstance(context).getDepartmentDetails(AppController.getInstance().getHeaders(),
                        params,
                        new MyCallback<>(context, this,
                                true,
                                context.getString(R.string.loading_data),
                                ApiRequest.RequestType.DEPARTMENT_DETAILS));
            } else {
                // Requires the fragment to be attached to an Activity, because the context is cast
                // to one.
                AppController.getInstance().showAlert((Activity) context,
                        true,
                        context.getString(R.string.error),
                        context.getString(R.string.no_internet));
            }
        } else {
            setupTabs(viewPager);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Gson gson = new Gson();
        String apiResponseString = gson.toJson(apiResponse);
        // Stored under the same key that onCreate reads back.
        outState.putString("api_response", apiResponseString);
    }

    /**
     * This method gets executed on Success response from server
     *
     * @param data        response received from server
     * @param requestType Type of API called
     */
    @Override
    public void onSuccess(Response data, ApiRequest.RequestType requestType) {

        switch (requestType) {
            case DEPARTMENT_DETAILS:
                // The response is stored before the tabs are built, so child pages created after
                // this see it.
                apiResponse = (DepartmentDetails) data.body();
                setupTabs(viewPager);
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable error, ApiRequest.RequestType requestType) {
        // Tabs are built on failure as well, before the alert is shown.
        setupTabs(viewPager);
        AppController.getInstance().showAlert((Activity) context,
                true,
                context.getString(R.string.error),
                error.getLocalizedMessage());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            goBack();
        }
    }

    /**
     * Pops the back stack if it has entries.
     */
    @Override
    public void goBack() {

        if (getFragmentManager() != null &&
                getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        }
    }

    public final void setupTabs(ViewPager viewPager) {

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        fragments.add(new WeekPerformanceFragment());
        fragments.add(new MonthPerformanceFragment());
        fragments.add(new QuarterPerformanceFragment());

        titles.add(context.getString(R.string.week));
        titles.add(context.getString(R.string.month));
        titles.add(context.getString(R.string.quarter));

        // colorHex is set in onCreateView, so this method must run after it. Color.parseColor
        // throws IllegalArgumentException on a malformed string.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(this.colorHex));

        // fragments and titles are paired by index, in the order week, month, quarter. The child
        // manager keeps the pages nested in this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the first tab, week.
        viewPager.setCurrentItem(0);
    }
}
