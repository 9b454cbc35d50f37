/*
 * Overrides only entries, handing its base class details.month as the list; everything else comes
 * from PeriodPerformanceFragment.
 */
package unnamed;

import java.util.List;

/** The month's tab of DepartmentPerformanceFragment. */
public class MonthPerformanceFragment extends PeriodPerformanceFragment {

    @Override
    List<KpiEntry> entries(DepartmentDetails details) {
        return details.month;
    }
}
