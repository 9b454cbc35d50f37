/*
 * Subclasses choose which period's list to show through entries. This class inflates the shared
 * layout, reads the response its parent fragment already holds and fills the list from it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crimson.fullerton.rewardz.R;

import java.util.List;

/** A tab of DepartmentPerformanceFragment: the departments' bars for one period of its response. */
public abstract class PeriodPerformanceFragment extends Fragment {

    abstract List<KpiEntry> entries(DepartmentDetails details);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_individual_kpi, container, false);
        RecyclerView list = view.findViewById(R.id.rv_kpi);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tab must be a child of DepartmentPerformanceFragment or this cast throws, and it
        // reads apiResponse only once, when the view is created.
        DepartmentDetails details = ((DepartmentPerformanceFragment) getParentFragment()).apiResponse;
        // With no response, or no list for this period, the list gets no adapter and stays empty.
        if (details != null && entries(details) != null) {
            list.setAdapter(new KpiListAdapter(entries(details)));
        }
        return view;
    }
}
