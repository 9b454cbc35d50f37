/*
 * Shows a vertical list of KPI entries fetched from the URL passed in the fragment arguments under
 * "url_of_tabs". onAttach stores the context and onCreate reads the URL. onCreateView then builds
 * the list and, when the network is up, starts the request with this fragment as the callback;
 * otherwise it shows a no-connection alert. The reply arrives in onSuccess, which fills the list
 * through a KpiListAdapter, or in onFailure, which shows a generic error alert.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

public class HodGraphFragment extends BaseFragment implements RestCallback<List<KpiEntry>> {

    public String tabsUrl;
    public RecyclerView recyclerView;

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // tabsUrl stays null when no arguments were supplied.
            tabsUrl = getArguments().getString("url_of_tabs");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_monthly_individual_kpi, container, false);
        recyclerView = view.findViewById(R.id.rv_kpi);

        // This relies on context having been set in onAttach, which runs before onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // A pool size of zero for view type 0 keeps no recycled rows of that type, so rows of that
        // type are created fresh rather than reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);

        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(context).getHODBarGraphData(AppController.getInstance().getHeaders(), tabsUrl,
                    new MyCallback<>(context, this, true,
                            context.getString(R.string.loading_data),
                            ApiRequest.RequestType.HOD_GRAPH));
        } else {
            // The cast requires the host context to be an Activity; onFailure makes the same cast.
            AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error),
                    context.getString(R.string.no_internet_connection));
        }

        return view;
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiRequest.RequestType apiRequestType) {
        AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error),
                context.getString(R.string.something_went_wrong));
    }

    @Override
    public void onSuccess(Response<List<KpiEntry>> response, ApiRequest.RequestType apiRequestType) {
        List<KpiEntry> kpiList = response.body();
        // A null body leaves the RecyclerView without an adapter, so the list stays empty and no
        // error is shown.
        if (kpiList != null) {
            KpiListAdapter adapter = new KpiListAdapter(kpiList);
            recyclerView.setAdapter(adapter);
        }
    }
}
