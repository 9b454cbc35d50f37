/*
 * Inflates a list, asks the server for appreciations using the filters passed in its arguments,
 * and shows each one as a sender-to-receiver row with its strength and message. The fragment is
 * its own RestCallback, so results come back to onSuccess and errors to onFailure. The request is
 * sent on every onCreateView, so rebuilding the view fetches the data again.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import crimson.fullerton.rewardz.R;

import java.util.ArrayList;
import java.util.Map;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import utils.AppController;

/** A page of AppreciationPagerAdapter: the appreciations the server finds for its filters. */
public class AppreciationListFragment extends Fragment implements RestCallback<AppreciationListModel> {

    public ListView list;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appreciation_list, container, false);
        list = view.findViewById(R.id.lvAppreciations);
        // The empty view shows until an adapter is set, and again after an empty result.
        list.setEmptyView(view.findViewById(R.id.tvNoAppreciations));
        // Expects the "filters" key that AppreciationPagerAdapter.getItem puts, and
        // requireArguments throws if the fragment has no arguments.
        Map<String, String> filters = (Map<String, String>) requireArguments().getSerializable("filters");
        // false turns off the loading indicator, and no request type is passed, so the callbacks
        // receive null for it.
        RestService.getInstance(getContext()).getAppreciations(AppController.getInstance().getHeaders(), filters,
                new MyCallback<>(getContext(), this, false, "", null));
        return view;
    }

    @Override
    public void onSuccess(Response<AppreciationListModel> response, ApiRequest.RequestType requestType) {
        ArrayList<String> rows = new ArrayList<>();
        for (AppreciationListModel.Appreciation item : response.body().results) {
            rows.add(item.sender + " → " + item.receiver + " · " + item.strength + "\n" + item.message);
        }
        // The response can arrive after the fragment is detached, when getContext is null, and the
        // rows are then discarded.
        if (getContext() != null) {
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        }
    }

    @Override
    public void onFailure(Call<Response<AppreciationListModel>> call, Throwable throwable, ApiRequest.RequestType requestType) {
        if (getContext() != null) {
            AppController.getInstance().showAlert(getContext(), true, getString(R.string.error), throwable.getMessage());
        }
    }
}
