/*
 * Feeds details.quarter to the shared period tab, and a null quarter list leaves the tab empty.
 */
package unnamed;

import java.util.List;

/** The quarter's tab of DepartmentPerformanceFragment. */
public class QuarterPerformanceFragment extends PeriodPerformanceFragment {

    @Override
    List<KpiEntry> entries(DepartmentDetails details) {
        return details.quarter;
    }
}
