/*
 * Supplies PeriodPerformanceFragment with the week entries of the details; everything else comes
 * from the base class.
 */
package unnamed;

import java.util.List;

/** The week's tab of DepartmentPerformanceFragment. */
public class WeekPerformanceFragment extends PeriodPerformanceFragment {

    @Override
    List<KpiEntry> entries(DepartmentDetails details) {
        return details.week;
    }
}
